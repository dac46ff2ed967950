/*
 * Declares a single setter taking a boolean flag.
 */
package pl.ixtavex.widgets;

public interface Acceptable {
	public void setAcceptable(boolean b);

}
