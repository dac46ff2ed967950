/*
 * Callback taking a StateChangeEvent. Implementations must use the method name exactly as spelled
 * here.
 */
package pl.ixtavex.widgets;

public interface StateChangeListener {
	public void stateChenge(StateChangeEvent event);
}
