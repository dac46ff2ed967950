/*
 * Text field that marks null text as Error, and blank text as Error unless errorNull is set.
 */
package pl.ixtavex.widgets;

import javax.swing.text.AbstractDocument;

public class EditRequired extends AbstractEdit {

	private static final long serialVersionUID = 8686989883387649452L;

	public EditRequired() {
		super();
	}

	public EditRequired(int columns) {
		super(columns);
		AbstractDocument doc = (AbstractDocument) getDocument();
		doc.setDocumentFilter(new RequiredFilter(columns));
	}

	@Override
	protected void internalValidation(String txt) {
		// && binds tighter than ||, so null is always Error. Whitespace-only text is Error only
		// when errorNull is false.
		if (txt == null || txt.trim().length() == 0 && !errorNull) {
			setState(State.Error);
		} else {
			setState(State.Normal);
		}
		decorator.decorate(this, getState());
	}

}
