/*
 * Document filter that applies only the inherited length limits. Text passes when it is non-null
 * and both checkLength and parseLength allow it. If parseLength refuses, the text is dropped with
 * a beep.
 */
package pl.ixtavex.widgets;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class RequiredFilter extends DocumentSizeFilter {
	
	public RequiredFilter() {
		super();
	}

	public RequiredFilter(int maxChars) {
		super(maxChars);
	}
	
	@Override
	public void insertString(FilterBypass fb, int offs, String str, AttributeSet a) throws BadLocationException {
		// When checkLength is false, the text is dropped silently with no beep. Inserts pass 0 to
		// parseLength, while replace passes the replaced length.
		if (str != null && checkLength()) {
			if (parseLength(fb, 0, str)) {
				super.insertString(fb, offs, str, a);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}

	@Override
	public void replace(FilterBypass fb, int offs, int length, String str, AttributeSet a) throws BadLocationException {
		// Null text does nothing, so the selected range is not removed.
		if (str != null && checkLength()) {
			if (parseLength(fb, length, str)) {
				super.replace(fb, offs, length, str, a);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
