/*
 * Contract implemented by AbstractEdit. It covers the validation state and its messages, explicit
 * validation, replacing and restoring the tool tip, and listeners for state changes.
 */
package pl.ixtavex.widgets;

public interface ControlState {
	public State getState();
	public void setState(State s);
	public void validateComponent();
	public void setErrorMessage(String msg);
	public String getErrorMessage();
	public void setWarningMessage(String msg);
	public String getWarningMessage();
	public String getMessage();
	public void setToolTipText(final String msg);
	public void restoreToolTipText();
	public void addStateChangeListener(StateChangeListener listener);
}
