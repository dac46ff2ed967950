/*
 * Writes rows of fields to a file as CSV text, formatting each row with the given CsvFormater. The
 * file is opened for overwrite either in the constructor when init is true, or on the first
 * non-null row. The charset current at that moment is used, and close flushes and closes the file.
 */
package pl.ixtavex.csv;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

public class CsvWriter implements DataWriter {
	private final String fileName;
	private BufferedWriter writer;
	private CsvFormater formater;
	protected String charset = "UTF-8"; // NON-NLS

	public CsvWriter(String fileName, CsvFormater formater) throws IOException {
		this.fileName = fileName;
		this.formater = formater;
	}

	public CsvWriter(String fileName, CsvFormater formater, boolean init, String charset)
	throws IOException {
		this.fileName = fileName;
		this.formater = formater;
		this.charset = charset;
		if (init)
			initWriter();
	}

	private void initWriter() throws IOException {
		// The false flag truncates an existing file instead of appending to it.
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName, false), charset));
	}

	/**
	 * Has an effect only while the file is not yet open.
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void append(List<String> data) throws IOException {
		// Null rows are ignored and do not open the file.
		if (writer == null && data != null)
			initWriter();
		if (data != null)
			writer.append(formater.format(data));
	}

	public void close() throws IOException {
		if (writer != null) {
			writer.flush();
			writer.close();
		}
	}
}
