/*
 * Validation states set by the edit fields. EditDecoratorText leaves the colour unchanged for
 * Edited.
 */
package pl.ixtavex.widgets;

public enum State {
	Normal, 
	Warning, 
	Error, 
	Edited
}
