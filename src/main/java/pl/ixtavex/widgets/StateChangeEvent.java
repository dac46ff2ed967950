/*
 * Holds a ControlState source for StateChangeListener callbacks. The source can be replaced after
 * construction.
 */
package pl.ixtavex.widgets;

public class StateChangeEvent {

	private ControlState source;

	public StateChangeEvent(ControlState source) {
		this.source = source;
	}

	public ControlState getSource() {
		return source;
	}

	public void setSource(ControlState source) {
		this.source = source;
	}

}
