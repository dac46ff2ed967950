/*
 * Integer entry field. The main constructor keeps only the digits of the initial text. setError
 * installs a signed or unsigned filter based on the lower bound. internalValidation parses with
 * Integer.parseInt and applies the warning bounds and then the error bounds, so error overrides
 * warning. errorNull, the inverse of required, makes empty text valid.
 */
package pl.ixtavex.widgets;

import java.text.NumberFormat;

import javax.swing.text.AbstractDocument;

public class EditInteger extends AbstractEdit {

	private static final long serialVersionUID = -4552199068743535577L;

	private Integer errorMin;
	private Integer errorMax;
	private Integer warningMin;
	private Integer warningMax;

	public EditInteger(String txt, boolean required) {
		super();
		StringBuffer val = new StringBuffer();
		for (int i = 0; i < txt.length(); i++) {
			if (Character.isDigit(txt.charAt(i))) {
				val.append(txt.charAt(i));
			}
		}
		setText(val.toString());
		// errorNull is true when the field is not required, so empty text then validates as
		// Normal.
		errorNull = !required;
	}

	public EditInteger(boolean required) {
		this("", required);
	}

	public EditInteger() {
		this("", false);
	}

	public EditInteger(int columns) {
		// This constructor sets neither errorNull nor a filter.
		super(columns);
	}

	private void setFilter(boolean signed) {
		AbstractDocument doc = (AbstractDocument) getDocument();
		if (signed) {
			doc.setDocumentFilter(new IntegerFilter());
		} else {
			// A maxLength of -1 selects the filter without a length limit.
			if (maxLength == -1) {
				doc.setDocumentFilter(new UnsignedIntegerFilter());
			} else {
				doc.setDocumentFilter(new UnsignedIntegerFilter(maxLength));
			}
		}
	}

	public void setError(Integer min, Integer max, String errorMsg) {
		this.errorMin = min;
		this.errorMax = max;
		this.setErrorMessage(errorMsg);
		// Signed only when min is negative. Min 0 or null installs the unsigned filter.
		boolean isSigned = (min == null ? Integer.MAX_VALUE : min) < 0;
		setFilter(isSigned);
	}

	public void setWarning(Integer min, Integer max, String warningMsg) {
		this.warningMin = min;
		this.warningMax = max;
		this.setWarningMessage(warningMsg);
	}

	@Override
	public void setRequired(boolean required) {
		errorNull = !required;
	}

	public void setInteger(Integer value) {
		// Null clears the text only when the field is not required.
		if (value == null && errorNull) {
			setText("");
		} else {
			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setGroupingUsed(false);
			setText(nf.format(value));
		}
	}

	public Integer getIntegerValue() {
		try {
			// Only Normal or Warning text is returned. Empty or unparsable text yields null.
			if (getState() == State.Normal || getState() == State.Warning) {
				return Integer.parseInt(getText());
			}
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void internalValidation(String value) {
		try {
			setState(State.Normal);
			if (errorNull && (value == null || value.length() == 0)) {
				decorator.decorate(this, getState());
				return;
			}
			// Text such as "12a" or an out-of-int value like "3000000000" throws
			// NumberFormatException, and the field becomes Error.
			int val = Integer.parseInt(value);
			if (warningMin != null && val < warningMin) {
				setState(State.Warning);
			}
			if (warningMax != null && val > warningMax) {
				setState(State.Warning);
			}
			// With warningMax 100 and errorMax 200, 150 ends as Warning and 250 as Error, because
			// the error checks run last.
			if (errorMin != null && val < errorMin) {
				setState(State.Error);
			}
			if (errorMax != null && val > errorMax) {
				setState(State.Error);
			}
			decorator.decorate(this, getState());
		} catch (NumberFormatException e) {
			setState(State.Error);
			decorator.decorate(this, getState());
		}
	}

}
