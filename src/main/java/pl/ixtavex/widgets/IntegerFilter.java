/*
 * Document filter that keeps digits and minus signs, beeping once for each dropped character.
 */
package pl.ixtavex.widgets;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class IntegerFilter extends DocumentFilter {

	@Override
	public void insertString(FilterBypass fb, int offs, String str,
			AttributeSet a) throws BadLocationException {
		StringBuffer val = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			// The minus test uses the insertion offset, not the character's position in str.
			// Pasting "--5" at offset 0 therefore keeps all three characters, while any '-'
			// inserted later is dropped.
			if (Character.isDigit(str.charAt(i)) || str.charAt(i) == '-'
					&& offs == 0) {
				val.append(str.charAt(i));
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		super.insertString(fb, offs, val.toString(), a);
	}

	@Override
	public void replace(FilterBypass fb, int offs, int length, String str,
			AttributeSet a) throws BadLocationException {
		StringBuffer val = new StringBuffer();
		// A null text, as setText(null) passes, adds nothing.
		for (int i = 0; str != null && i < str.length(); i++) {
			if (Character.isDigit(str.charAt(i)) || str.charAt(i) == '-'
					&& offs == 0) {
				val.append(str.charAt(i));
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		}
		// Even when every character is dropped, the replaced range of length characters is still
		// removed.
		super.replace(fb, offs, length, val.toString(), a);
	}
}
