/*
 * Declares a configurable reader of delimited text. Setters choose the source, the delimiters, the
 * charset, the leading bytes to skip and the row range. readData then returns parsed rows in
 * batches of at most the buffer size.
 */
package pl.ixtavex.csv;

import java.io.Reader;
import java.util.List;

public interface CSVReader {
	public List<List<String>> readData();
	public void setReader(Reader input);
	public void setFileName(String name);
	public void setColumnDelimiter(String delimiter);
	public void setRowDelimiter(String delimiter);
	public void setTextEncapsulator(String delimiter);
	public long getBytesRead();
	public void setCharset(String charset);
	public void setSkipNumBytes(int numBytes);
	public void setRange(long from, long to);
	public void closeReader();
	public void setBufferSize(int bufferSize);
	public int getBufferSize();
}
