package pl.ixtavex.widgets;

import javax.swing.JComponent;

/**
 * Implementations change a component's look to reflect a State, optionally with error or warning
 * messages.
 */
public interface ComponentDecorator {
	/**
	 * Base method that decorate component according to specified state.
	 * @param c
	 * @param state
	 */
	public void decorate(JComponent c, State state);
	
	/**
	 * Base method that decorate component according to specified state.
	 * @param c
	 * @param state
	 */
	public void decorate(JComponent c, State state, String errMsg, String warnMsg);
}
