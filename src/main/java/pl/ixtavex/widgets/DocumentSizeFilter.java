package pl.ixtavex.widgets;

import javax.swing.text.DocumentFilter;

public abstract class DocumentSizeFilter extends DocumentFilter {

	/**
	 * -1 means no limit; checkLength must be true before parseLength is used.
	 */
	private int maxCharacters;

	public DocumentSizeFilter() {
		maxCharacters = -1;
	}
	
	public DocumentSizeFilter(int maxChars) {
		maxCharacters = maxChars;
	}

	/**
	 * Checks whether the document stays within the character limit after the change.
	 * 
	 * @param fb the FilterBypass giving access to the Document
	 * @param lengthToReplace the number of characters being replaced
	 * @param str the string to insert
	 * @return true if the resulting length does not exceed the limit
	 */
	protected boolean parseLength(FilterBypass fb, int lengthToReplace, String str) {

		// E.g. 5 characters, replacing 2 with 3 gives 6, allowed when the limit is at least 6.
		if ( fb.getDocument().getLength()-lengthToReplace+str.length()<= maxCharacters) {
			return(true);
		}
		return false;
	}

	protected boolean checkLength() {
		return maxCharacters != -1;
	}

}
