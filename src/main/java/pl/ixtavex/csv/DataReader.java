/*
 * Reads delimited text from a file or a supplied Reader and parses it into rows of string fields.
 * readData opens the source on first use, skips leading bytes and any rows before the start row,
 * then pulls rows one at a time through readBuffer. readBuffer keeps row delimiters found inside
 * encapsulated text. Each row is then split by handlePlainField and handleEncapsulatedField.
 * rowsRead and bytesRead persist between calls, so each readData call continues where the last one
 * stopped.
 */
package pl.ixtavex.csv;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class DataReader implements CSVReader {
	private char textEncapsulator = '"';
	private char columnDelimiter = ',';
	protected BufferedReader reader;
	protected String fileName;
	protected Reader in;
	protected String charset = "windows-1252";
	protected String rowDelimiter = "\r\n";
	/**
	 * Encoded length of the rows returned so far. Skipped bytes and rows skipped before fromRow
	 * are not included.
	 */
	protected  long bytesRead = 0;
	/**
	 * Counts both the rows skipped before fromRow and the rows returned, and is compared against
	 * fromRow and toRow.
	 */
	protected long rowsRead = 0;
	protected int skipNumBytes = 0;
	/**
	 * 1-based first row: fromRow 3 skips two rows. 0 or 1 skips none.
	 */
	protected long fromRow = 0;
	/**
	 * Number of the last row to return. 0 means no limit.
	 */
	protected long toRow = 0;
	/**
	 * Maximum number of rows returned by one readData call.
	 */
	private int bufferSize = 1000;

	public void setFileName(String name) {
		fileName = name;
	}

	public long getBytesRead() {
		return bytesRead;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void setRowDelimiter(String delimiter) {
		rowDelimiter = delimiter;
	}

	public void setSkipNumBytes(int numBytes) {
		skipNumBytes = numBytes;
	}

	public void setRange(long from, long to) {
		fromRow = from;
		toRow = to;
	}

	public void closeReader() {
		try {
			if (reader != null)
				reader.close();
		} catch (Exception e) {
		}
	}

	protected boolean is16bitCoding() {
		// Only the exact name "UTF-16" halves the skip count and switches byte counting to
		// UTF-16LE.
		if (charset.contentEquals("UTF-16"))
			return true;

		return false;
	}

	protected void initFileReader() {
		try {
			// A file name takes priority over a Reader given to setReader. The charset applies
			// only to the file.
			if (fileName != null)
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), charset));
			else
				reader = new BufferedReader(in);

			// Skip first bytes
			// The byte count is turned into a character count, e.g. skipping 2 bytes in UTF-16
			// skips 1 character.
			if (is16bitCoding())
				reader.skip(skipNumBytes / 2);
			else
				reader.skip(skipNumBytes);

			// Skip not needed rows if "from" is specified
			while (rowsRead < fromRow - 1) {
				// Rows are skipped with readLine, which ends a line at any CR or LF even inside
				// encapsulated text.
				if (reader.readLine() == null)
					break;
				++rowsRead;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// Counted in characters, since it is cut from the decoded row, whatever the charset.
	protected int getRowDelimiterLength() {
		return rowDelimiter.length();
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	public int getBufferSize() {
		return bufferSize;
	}

	/**
	 * Returns up to getBufferSize() rows, or null once none remain. For example, 2500 rows with a
	 * buffer of 1000 come back as 1000, 1000 and 500 rows, then null.
	 */
	public List<List<String>> readData() {
		List<List<String>> result = new ArrayList<List<String>>();
		if (reader == null)
			initFileReader();

		long buffSize = 0;
		while(buffSize < getBufferSize()) {
			List<String> line = readDataLine();
			if (line == null)
				break;
			++buffSize;
			result.add(line);

			++rowsRead;
		}
		return (result.size() > 0) ? result : null;
	}


	public void setColumnDelimiter(String columnDelimeter) {
		if (columnDelimeter != null && columnDelimeter.length() > 0)
			this.columnDelimiter =  columnDelimeter.charAt(0);		
	}


	public void setTextEncapsulator(String textEncapsulator) {	
		if (textEncapsulator != null && textEncapsulator.length() > 0)
			this.textEncapsulator = textEncapsulator.charAt(0);		
	}
	
	private List<String> readDataLine() {
		List<String> fields = null;
		
		// Once toRow rows have been counted, further calls return null without reading.
		if (toRow != 0 && rowsRead == toRow)
			return null;
		
		String line = readBuffer();
	    if (line != null) {
	    	fields = new ArrayList<String>();
	    	int index = 0;
	    	int lineLength = line.length();
	    	// Each handler returns the index just past the field's closing delimiter, or past the
	    	// end of the line when there is none.
	    	while (index < lineLength) {
	    		if (line.charAt(index) == textEncapsulator)
	    			index = handleEncapsulatedField(line, index, fields);
	    		else
	    			index = handlePlainField(line, index, fields);
	    	}
	    	// A trailing delimiter or an empty line adds an empty last field. So "a,b," gives [a,
	    	// b, ""] and "" gives [""].
	    	if (lineLength == 0 || line.charAt(lineLength - 1) == columnDelimiter) {
	    		fields.add("");
	    	}
	    }
	    
		return fields;
	}


	private int handlePlainField(String line, int index, List<String> fields) {
			int end = line.indexOf(columnDelimiter, index);
			if (end >= 0) {
				fields.add(line.substring(index, end));
				index = end + 1;
			}
			else {
				fields.add(line.substring(index));
				// Stepping past the length ends the loop in readDataLine.
				index = line.length() + 1;
			}
		
		return index;
	}


	/**
	 * Skips the opening encapsulator. An odd count of encapsulators seen means the field is
	 * closed, and each second one of a pair is kept. For example, "a""b",c gives the field a"b and
	 * returns the index of c. Delimiters met while the count is even are kept as text.
	 */
	private int handleEncapsulatedField(String line, int index, List<String> fields) {
		StringBuffer field = new StringBuffer();
		int apostrophInRow = 0;
		int i = index;
		for (char c : line.substring(index).toCharArray()){
			if (c == columnDelimiter) {
				if (apostrophInRow % 2 == 1)
					break;
				field.append(c);
			}
			else if (c == textEncapsulator && i > index) {
				++apostrophInRow;
				if (apostrophInRow % 2 == 0)
					field.append(c);
			}
			else if ( c != textEncapsulator && c != columnDelimiter )
				field.append(c);

			++i;
		}
		fields.add(field.toString());
		index = i + 1;
		return index;
	}
	


	// Reads one row; row delimiters inside encapsulated text are kept
	private String readBuffer() {
		try {
			StringBuffer line = new StringBuffer();
			int apostrophInRow = 0;
			int found = 0;
			int ch = -1;
			// Reads one character at a time, so the row ends exactly at its delimiter and the next
			// call starts on the following row.
			while(found == 0 && reader != null && (ch = reader.read()) != -1) {
				line.append((char)ch);
				// An odd count means the position is inside encapsulated text, where row
				// delimiters do not end the row.
				if (ch == textEncapsulator)
					++apostrophInRow;
				// A row ends at the delimiter's last character, so "\r\n" also ends rows at a bare
				// "\n"; the whole delimiter is cut where the row ends with it, else that character.
				if (apostrophInRow % 2 == 0 && ch == rowDelimiter.charAt(rowDelimiter.length() - 1))
					found = 1;
			}
			// bytesRead grows by the encoded length of the row including its delimiter, with no
			// byte-order mark.
			String row = line.toString();
			bytesRead += row.getBytes(is16bitCoding() ? "UTF-16LE" : charset).length;
			// An empty row is returned as null only at end of input. A blank line comes back as an
			// empty string.
			if (row.length() == 0 && ch == -1)
				return null;
			return found != 0 ? row.substring(0, row.length()
					- (row.endsWith(rowDelimiter) ? getRowDelimiterLength() : 1)) : row;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Used only when no file name is set and the reader has not been opened yet.
	 */
	public void setReader(Reader in) {
		this.in = in;
	}
}
