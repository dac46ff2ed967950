/*
 * Numeric field for doubles. A document filter restricts typing to signed or unsigned decimals.
 * internalValidation parses the text with the locale NumberFormat, checks it against the error
 * bounds and then the warning bounds, and sets the State and decoration. strict decides whether a
 * value equal to a bound is flagged. Text that fails to parse is Error, unless it is empty and the
 * field is not required.
 */
package pl.ixtavex.widgets;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

public class EditDouble extends AbstractEdit {

    private static final long serialVersionUID = 7767574067247748587L;

    /**
     * Infinite bounds mean no limit; setError and setWarning take null for no limit.
     */
    private Double errorMin = Double.NEGATIVE_INFINITY;
    private Double errorMax = Double.POSITIVE_INFINITY;
    private Double warningMin = Double.NEGATIVE_INFINITY;
    private Double warningMax = Double.POSITIVE_INFINITY;

    private boolean required = false;
    /**
     * With errorMax 10, the value 10 is Normal when strict but Error when not strict. 10.5 is
     * Error either way.
     */
    private boolean strict = true;

    /**
     * Read only by setDouble, so these limits affect formatting, not validation.
     */
    private int maxFractionDigits = 3;
    private int minFractionDigits = 0;

    public EditDouble() {
	this(true);
    }

    public EditDouble(boolean signed) {
	super();
	// The filter receives maxLength as it stands now. Later filters are installed only through
	// setError.
	setFilter(signed);
	setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public EditDouble(int columns) {
	super(columns);
	setFilter(true);
	setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setDouble(Double value) {
	if (value != null) {
	    // Null leaves the text unchanged. With grouping off and three fraction digits in an
	    // English locale, 1234.5678 is shown as "1234.568".
	    NumberFormat nf = NumberFormat.getNumberInstance();
	    nf.setMaximumFractionDigits(maxFractionDigits);
	    nf.setMinimumFractionDigits(minFractionDigits);
	    nf.setGroupingUsed(false);
	    setText(nf.format(value));
	}
    }

    @Override
    protected void internalValidation(String txt) {
	try {
	    // Reset first, so a value inside every bound ends as Normal.
	    setState(State.Normal);
	    decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());

	    NumberFormat df = DecimalFormat.getNumberInstance();
	    // NumberFormat.parse reads a leading number and ignores the rest, so "12abc" yields 12.
	    // Empty text throws and is handled in the catch.
	    Double d = df.parse(txt).doubleValue();

	    // Error bounds are tested before warning bounds, so a value outside both ranges is Error.
	    if (d > errorMax || !strict && d >= errorMax) {
		setState(State.Error);
		decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());
		return;
	    }
	    if (d < errorMin || !strict && d <= errorMin) {
		setState(State.Error);
		decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());
		return;
	    }
	    if (d > warningMax || !strict && d >= warningMax) {
		setState(State.Warning);
		decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());
		return;
	    }
	    if (d < warningMin || !strict && d <= warningMin) {
		setState(State.Warning);
		decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());
		return;
	    }

	} catch (Exception e) {
	    // Empty or null text is Normal only when not required. Any other unparsable text is Error.
	    if (!required && (txt == null || txt.length() == 0))
		setState(State.Normal);
	    else
		setState(State.Error);
	    decorator.decorate(this, getState(), getErrorMessage(), getWarningMessage());
	}
    }

    private void setFilter(boolean signed) {
	AbstractDocument doc = (AbstractDocument) getDocument();
	if (signed) {
	    doc.setDocumentFilter(new DoubleFilter(maxLength));
	} else {
	    doc.setDocumentFilter(new UnsignedDoubleFilter(maxLength));
	}
    }

    public void setError(Double min, Double max, String errorMsg) {
	this.errorMin = min == null ? Double.NEGATIVE_INFINITY : min;
	this.errorMax = max == null ? Double.POSITIVE_INFINITY : max;
	setErrorMessage(errorMsg);
	// The minus sign is allowed only when min is given and is at most 0. For example, min 0 keeps
	// the signed filter, while min 1 or null installs the unsigned one.
	boolean isSigned = (min == null ? Double.MAX_VALUE : min) <= 0;
	setFilter(isSigned);
    }

    public void setWarning(Double min, Double max, String warningMsg) {
	this.warningMin = min == null ? Double.NEGATIVE_INFINITY : min;
	this.warningMax = max == null ? Double.POSITIVE_INFINITY : max;
	setWarningMessage(warningMsg);
    }

    public boolean isRequired() {
	return required;
    }

    @Override
    public void setRequired(boolean required) {
	this.required = required;
    }

    /**
     * Throws when the state is Error. Returns null when the text does not parse, for example when
     * it is empty.
     */
    public Double getDouble() throws Exception {
	if (getState() == State.Error)
	    throw new Exception();
	try {
	    NumberFormat nf = NumberFormat.getNumberInstance();
	    return nf.parse(getText()).doubleValue();
	} catch (Exception e) {
	    return null;
	}
    }

    public void setStrict(boolean strict) {
	this.strict = strict;
    }

    public void setMaxFractionDigits(int maxFractionDigits) {
	this.maxFractionDigits = maxFractionDigits;
    }

    public void setMinFractionDigits(int minFractionDigits) {
	this.minFractionDigits = minFractionDigits;
    }

}
