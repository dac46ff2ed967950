package pl.ixtavex.widgets;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class DoubleFilter extends DocumentSizeFilter { 

	/**
	 * Decimal separator of the default locale, read at construction.
	 */
	private char decimalSymbol;

	public DoubleFilter() {
		super();
		decimalSymbol = new DecimalFormatSymbols().getDecimalSeparator();
	}

	public DoubleFilter(int maxChars) {
		super(maxChars);
		decimalSymbol = new DecimalFormatSymbols().getDecimalSeparator();
	}

	public void insertString(DocumentFilter.FilterBypass fb, int offset, String str, AttributeSet a) throws BadLocationException {
		if (str == null)
			return;

		// Input that exceeds the limit is rejected entirely with a beep.
		if (checkLength() && !parseLength(fb, 0, str)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
			
		StringBuffer sb = new StringBuffer();
		boolean exists = false;
			
		// If the text already has a separator, another one is refused.
		String currentText = fb.getDocument().getText(0, fb.getDocument().getLength());
		for (int i = 0; i<currentText.length();i++) {
			if (currentText.charAt(i)==decimalSymbol) {
				exists = true;
				break;
			}
		}
		// Accepts digits, '-' when inserting at offset 0 and one separator not at position 0 when
		// none exists; other characters are dropped with a beep.
		for (int i=0; i< str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				if (!(str.charAt(i)=='-' && offset==0)) {
					if (!(str.charAt(i)==decimalSymbol && offset+i!=0 && !exists)) {
						Toolkit.getDefaultToolkit().beep();
					}
					else {
						sb.append(str.charAt(i));			            	 
						exists = true;
					}
				}
				else {
					sb.append(str.charAt(i));			            	 
				}
			}
			else {
				sb.append(str.charAt(i));
			}
		}
		// insertString is a method in DocumentFilter you can invoke
		// which will insert the text without verifying if the end
		// result text would be valid or not
		super.insertString(fb, offset, sb.toString(), a);
	}

	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String str, AttributeSet a) throws BadLocationException {
		if (str==null)
			return;

		if (checkLength() && !parseLength(fb, length, str)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		StringBuffer sb = new StringBuffer();
		boolean exists = false;
		String currentText = fb.getDocument().getText(0, fb.getDocument().getLength());
		// When the whole text is replaced, existing separators are not checked.
		if (currentText.length()!=length) {
			for (int i = 0; i<currentText.length();i++) {
				// characters being replaced don't count
				if (i>=offset && i<offset+length)
					continue;
				if (currentText.charAt(i)==decimalSymbol) {
					exists = true;
					break;
				}
			}
		}
		for (int i=0; i< str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				// '-' is accepted anywhere in str as long as the replacement starts at offset 0.
				if (!(str.charAt(i)=='-' && offset==0)) {
					// Position is offset+i, so with offset 0, "1.5" keeps its separator while ".5"
					// loses it.
					if (!(str.charAt(i)==decimalSymbol && offset+i!=0 && !exists)) {
						Toolkit.getDefaultToolkit().beep();
					}
					else {
						sb.append(str.charAt(i));			            	 
						exists = true;
					}
				}
				else {
					sb.append(str.charAt(i));			            	 
				}
			}
			else {
				sb.append(str.charAt(i));
			}
		}			
		// replace is a method in DocumentFilter you can invoke
		// which will replace the text without verifying if the end
		// result text would be valid or not
		super.replace(fb, offset, length, sb.toString(), a);
	}
}
