/*
 * Keeps a text field's validation state current by rechecking its whole text on every document
 * change. The listener added in the constructor calls documentChanged, which reads the full text
 * and hands it to a Validator. The subclass builds that Validator in createValidator, using the
 * current error and warning bounds. The resulting State picks which of the info, warning or error
 * messages getMessage returns. Setting new bounds drops the cached validator, but text already
 * typed is not rechecked until it next changes.
 */
package pl.jalsatix;

import javax.swing.JFormattedTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import pl.ixtavex.widgets.State;

public abstract class ValidatedEdit<T> extends JFormattedTextField
{
	private static final long serialVersionUID = -5881235627338723746L;
	/**
	 * Nothing in this class assigns it; only the subclass's validator writes it, and it can be
	 * null.
	 */
	protected T value;
	protected State state = State.Normal;
	protected T warrningMin;
	protected T warrningMax;
	protected String warningMessage = "";
	protected T errorMin;
	protected T errorMax;
	protected String errorMessage = "";
	protected String infoMessage = "";
	protected boolean required = false;
	private Validator validator;
	public ValidatedEdit()
	{
		init();
	}
	private void init() {
		getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate( DocumentEvent e ) {
				documentChanged( e );
			}
			public void insertUpdate( DocumentEvent e ) {
				documentChanged( e );
			}
			public void removeUpdate( DocumentEvent e ) {
				documentChanged( e );
			}
			} );
	}
	/**
	 * Returns this class's own value field, set by the subclass's Validator from the text, not the
	 * formatter-managed value of JFormattedTextField.
	 */
	@Override
	public T getValue()
	{
		return value;
	}
	public State getState()
	{
		return state;
	}
	public void setWarrning( T min, T max, String message )
	{
		warrningMin = min;
		warrningMax = max;
		warningMessage = message;
		// Forces internalValidation to rebuild the validator with the new bounds on the next edit;
		// the current state is left as it was.
		validator = null;
	}
	public void setError( T min, T max, String message )
	{
		errorMin = min;
		errorMax = max;
		errorMessage = message;
		validator = null;
	}
	public String getMessage()
	{
		switch ( state ) {
			case Normal:
				return infoMessage;
			case Warning:
				return warningMessage;
			case Error:
				return errorMessage;
		}
		return null;
	}
	public void setInfoMessage( String message )
	{
		infoMessage = message;
	}
	private void internalValidation( String s )
	{
		// the validator is created lazily from the limits set so far; setting limits drops it
		if( validator == null )
			validator = createValidator( errorMin, errorMax, warrningMin, warrningMax );
		// The state is replaced on each edit, so the messages and the state always reflect the
		// most recent text.
		state = validator.getState( s );
	}
	/**
	 * Parameter order is error bounds first, then warning bounds, matching the call in
	 * internalValidation.
	 */
	protected abstract Validator createValidator( T min, T max, T warrningMin, T warrningMax );
	private void documentChanged( DocumentEvent e )
	{
		try {
			internalValidation( e.getDocument().getText( 0, e.getDocument().getLength() ) );
		} catch ( BadLocationException _e ) {
			// If the document text cannot be read, the field is marked as an error.
			state = State.Error;
		}
	}
	public boolean isRequired() {
		return required;
	}
	/**
	 * Only later edits see the new flag, because setting it does not revalidate.
	 */
	public void setRequired( boolean required ) {
		this.required = required;
	}
}
