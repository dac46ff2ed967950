/*
 * Sink for rows of fields, implemented by CsvWriter: append adds one row and close ends the
 * output.
 */
package pl.ixtavex.csv;

import java.io.IOException;
import java.util.List;

public interface DataWriter {

	void close() throws IOException;

	void append(List<String> data) throws IOException;

}
