/*
 * Document filter for non-negative decimals. It applies the inherited length check when enabled,
 * then keeps digits and at most one decimal separator, which may not be first in the document.
 * Each dropped character beeps.
 */
package pl.ixtavex.widgets;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class UnsignedDoubleFilter extends DocumentSizeFilter {

    /**
     * Taken from the default locale at construction, such as '.' or ','.
     */
    private char decimalSymbol;

    public UnsignedDoubleFilter() {
	super();
	DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	this.decimalSymbol = symbols.getDecimalSeparator();
    }

    public UnsignedDoubleFilter(int maxChars) {
	super(maxChars);
	DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	this.decimalSymbol = symbols.getDecimalSeparator();
    }

    @Override
    public void insertString(FilterBypass fb, int offs, String str, AttributeSet a) throws BadLocationException {
	if (str != null) {
	    // When checkLength is false, the length is not checked, but characters are still filtered.
	    if (checkLength()) {
		if (!parseLength(fb, 0, str)) {
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
	    }
	    StringBuffer val = new StringBuffer();
	    boolean foundDecimal = false;
	    String actDoc = fb.getDocument().getText(0, fb.getDocument().getLength());

	    // A separator already in the document blocks any new one.
	    for (int i = 0; i < actDoc.length(); i++) {
		if (actDoc.charAt(i) == decimalSymbol) {
		    foundDecimal = true;
		    break;
		}
	    }
	    // Digits pass; a single decimal separator is allowed, but not at the start
	    for (int i = 0; i < str.length(); i++) {
		// The position is offs + i in the inserted string, counted before drops. Inserting "a.5"
		// at 0 drops 'a' but accepts '.' at position 1, leaving ".5" at the start.
		if (Character.isDigit(str.charAt(i)) || str.charAt(i) == decimalSymbol && offs + i != 0 && !foundDecimal) {
		    val.append(str.charAt(i));
		    foundDecimal |= str.charAt(i) == decimalSymbol;
		} else {
		    Toolkit.getDefaultToolkit().beep();
		}
	    }
	    super.insertString(fb, offs, val.toString(), a);

	}
    }

    @Override
    public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a) throws BadLocationException {
	if (str != null) {
	    if (checkLength()) {
		if (!parseLength(fb, length, str)) {
		    Toolkit.getDefaultToolkit().beep();
		    return;
		}
	    }
	    StringBuffer val = new StringBuffer();
	    boolean foundDecimal = false;
	    String actDoc = fb.getDocument().getText(0, fb.getDocument().getLength());
	    // When the whole document is replaced, any existing separator is not counted.
	    if (actDoc.length() != length) {
		for (int i = 0; i < actDoc.length(); i++) {
		    // Characters inside the replaced range are ignored. Replacing the "." in "3.14" with
		    // another "." is therefore accepted.
		    if (!(i >= offs && i < offs + length)) {
			if (actDoc.charAt(i) == decimalSymbol) {
			    foundDecimal = true;
			    break;
			}
		    }
		}
	    }
	    for (int i = 0; i < str.length(); i++) {
		if (Character.isDigit(str.charAt(i)) || str.charAt(i) == decimalSymbol && offs + i != 0 && !foundDecimal) {
		    val.append(str.charAt(i));
		    foundDecimal |= str.charAt(i) == decimalSymbol;
		} else {
		    Toolkit.getDefaultToolkit().beep();
		}
	    }
	    super.replace(fb, offs, length, val.toString(), a);
	}
    }
}
