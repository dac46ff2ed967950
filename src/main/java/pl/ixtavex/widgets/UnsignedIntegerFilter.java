/*
 * Restricts text entering a Swing document to digits. Insertions and replacements first pass the
 * inherited checkLength and parseLength gates, then drop each non-digit with a beep and hand the
 * remaining digits to the superclass.
 */
package pl.ixtavex.widgets;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Implementation of document filter which allows only digits to be inserted in
 * the document.
 */
public class UnsignedIntegerFilter extends DocumentSizeFilter {
	public UnsignedIntegerFilter() {
	}

	public UnsignedIntegerFilter(int maxCharacters) {
		super(maxCharacters);
	}

	public void insertString(DocumentFilter.FilterBypass fb, int offset,
			String string, AttributeSet attr) throws BadLocationException {

		// If checkLength fails, the insert is discarded with no beep; if parseLength fails, a
		// single beep replaces the whole insert.
		if (checkLength()) {
  		if (parseLength(fb, 0, string)) {
	  		StringBuffer buffer = new StringBuffer();

		  	for (int i = 0; i < string.length(); i++) {
			  	
				char ch = string.charAt(i);
		
  			// Character.isDigit also accepts non-ASCII Unicode digits; for "1a2" the buffer
  			// becomes "12" after one beep.
  			if (Character.isDigit(ch)) {
  			  buffer.append(string.charAt(i));
			  } else {
				  Toolkit.getDefaultToolkit().beep();
			  }
		  	}

			  super.insertString(fb, offset, buffer.toString(), attr);			
  		} else {
	  		Toolkit.getDefaultToolkit().beep();			
  		}
		}
	}

	public void replace(DocumentFilter.FilterBypass fb, int offset, 
			int length, String text, AttributeSet attrs) throws BadLocationException {

		// Null text leaves the document and any selected range unchanged.
		if (text != null) {
			if (checkLength()) {
        		if (parseLength(fb, length, text)) {
	        		StringBuffer buffer = new StringBuffer();

				  	for (int i = 0; i < text.length(); i++) {
					  	
						char ch = text.charAt(i);
				
            			if (Character.isDigit(ch)) {
            			  buffer.append(text.charAt(i));
						  } else {
							  Toolkit.getDefaultToolkit().beep();
						  }						
				  	}

					super.replace(fb, offset, length, buffer.toString(), attrs);

				} else {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}
	}
}
