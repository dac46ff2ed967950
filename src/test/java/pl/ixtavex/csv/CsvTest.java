/*
 * Round-trips rows through CsvWriter and DataReader in a JUnit temporary directory. write() and
 * writeWithDefaults() produce a file, and reader() points a default DataReader at it. readAll()
 * drains readData() batch by batch until it returns null, then closes the reader. The tests pin
 * down how delimiters, quotes and line breaks are quoted, other delimiters, row ranges, batch
 * sizes, byte skipping, UTF-16 text and a missing file. Each test gets its own directory, so the
 * fixed file names never collide.
 */
package pl.ixtavex.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CsvTest {

    @TempDir
    Path dir;

    /**
     * The second field holds the column delimiter and the third a quote, so both must be
     * encapsulated for the rows to read back unchanged.
     */
    static final List<List<String>> ROWS = List.of(List.of("a", "b,c", "d\"e"), List.of("1", "2", "3"));

    /**
     * Writes every row and closes the writer before the file is handed to a reader.
     */
    Path write(CsvFormater formater, String charset, List<List<String>> rows) throws Exception {
        Path file = dir.resolve("data.csv");
        CsvWriter writer = new CsvWriter(file.toString(), formater, true, charset);
        for (List<String> row : rows)
            writer.append(row);
        writer.close();
        return file;
    }

    /**
     * readData() hands back a list of rows per call and null once the input is exhausted, so the
     * loop keeps going until that null.
     */
    static List<List<String>> readAll(DataReader reader) {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (List<List<String>> batch; (batch = reader.readData()) != null;)
            rows.addAll(batch);
        reader.closeReader();
        return rows;
    }

    static DataReader reader(Path file) {
        DataReader reader = new DataReader();
        reader.setFileName(file.toString());
        return reader;
    }

    /**
     * The trailing append(null) is checked by writesQuotedRows, whose expected text has only two
     * rows, so a null row writes nothing.
     */
    Path writeWithDefaults() throws Exception {
        Path file = dir.resolve("plain.csv");
        CsvWriter writer = new CsvWriter(file.toString(), new CsvFormater());
        for (List<String> row : ROWS)
            writer.append(row);
        writer.append(null);
        writer.close();
        return file;
    }

    /**
     * With the defaults, "b,c" is quoted for its comma, d"e is quoted with its quote doubled, and
     * each row ends with CR LF.
     */
    @Test
    void writesQuotedRows() throws Exception {
        assertEquals("a,\"b,c\",\"d\"\"e\"\r\n1,2,3\r\n", Files.readString(writeWithDefaults()));
    }

    @Test
    void readsRowsBackWithTheDefaults() throws Exception {
        assertEquals(ROWS, readAll(reader(writeWithDefaults())));
    }

    /**
     * With forced encapsulation a null field is written as an empty quoted field. After switching
     * to ";" and "'", the comma in "a,b" no longer needs quoting while "it's" gets its apostrophe
     * doubled. An empty row is just the row delimiter.
     */
    @Test
    void formaterForcesEncapsulationAndTakesOtherDelimiters() {
        CsvFormater formater = new CsvFormater();
        formater.setForceEcapsulation(true);
        assertEquals("\"a\",\"\",\"b\"\"c\"\r\n", formater.format(Arrays.asList("a", null, "b\"c")).toString());
        formater.setForceEcapsulation(false);
        formater.setColumnDelimeter(";");
        formater.setTextEncapsulator("'");
        formater.setRowDelimeter("\n");
        assertEquals("a,b;'it''s'\n", formater.format(List.of("a,b", "it's")).toString());
        assertEquals("\n", formater.format(List.of()).toString());
    }

    /**
     * Covers a CR LF inside a quoted field, empty first and last fields, a reader configured for
     * ";" and "'" with a line break inside a quoted field, and a default reader that accepts both
     * LF and CR LF row ends plus a last row with no terminator.
     */
    @Test
    void encapsulatedDelimitersLineBreaksAndTrailingEmptyFieldsRoundTrip() throws Exception {
        List<List<String>> rows = List.of(List.of("x\r\ny", "p,q", "\"r\""), List.of("a", ""), List.of("", "b"));
        assertEquals(rows, readAll(reader(write(new CsvFormater(), "windows-1252", rows))));

        DataReader other = new DataReader();
        other.setReader(new StringReader("a;'b;\nc'\n1;2\n"));
        other.setColumnDelimiter(";");
        other.setTextEncapsulator("'");
        other.setRowDelimiter("\n");
        assertEquals(List.of(List.of("a", "b;\nc"), List.of("1", "2")), readAll(other));

        DataReader mixed = new DataReader();
        mixed.setReader(new StringReader("a,b\nc,d\r\ne,f"));
        assertEquals(List.of(List.of("a", "b"), List.of("c", "d"), List.of("e", "f")), readAll(mixed));
    }

    /**
     * setRange(2, 4) is one-based and inclusive: it yields r2 to r4, which is subList(1, 4). With
     * a buffer of 2, five rows come back as 2, 2 and 1, then null, and getBytesRead() then equals
     * the file size.
     */
    @Test
    void rangeSkipAndBatches() throws Exception {
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 1; i <= 5; i++)
            rows.add(List.of("r" + i, "v"));
        Path file = write(new CsvFormater(), "windows-1252", rows);

        DataReader range = reader(file);
        range.setRange(2, 4);
        assertEquals(rows.subList(1, 4), readAll(range));

        DataReader batches = reader(file);
        batches.setBufferSize(2);
        assertEquals(rows.subList(0, 2), batches.readData());
        assertEquals(rows.subList(2, 4), batches.readData());
        assertEquals(rows.subList(4, 5), batches.readData());
        assertNull(batches.readData());
        assertEquals(Files.size(file), batches.getBytesRead());

        Files.write(file, "HEAD|x,y\r\n".getBytes(StandardCharsets.US_ASCII));
        DataReader skip = reader(file);
        // Skipping 5 bytes drops "HEAD|", so parsing starts at "x,y".
        skip.setSkipNumBytes(5);
        assertEquals(List.of(List.of("x", "y")), readAll(skip));

        Files.write(file, ("#".repeat(2000) + "x,y\r\n").getBytes(StandardCharsets.US_ASCII));
        DataReader longSkip = reader(file);
        longSkip.setSkipNumBytes(2000);
        assertEquals(List.of(List.of("x", "y")), readAll(longSkip));
    }

    /**
     * The error shows up on the first readData(), not when the file name is set.
     */
    @Test
    void missingFileIsAnError() {
        assertThrows(UncheckedIOException.class, reader(dir.resolve("missing.csv"))::readData);
    }

    /**
     * The reader is given the charset and the CR LF delimiter explicitly. The rows differ in
     * length and include non-ASCII letters.
     */
    @Test
    void utf16RowsRoundTrip() throws Exception {
        List<List<String>> rows = List.of(List.of("abc", "def"), List.of("ghi", "jkl", "zażółć"));
        DataReader reader = reader(write(new CsvFormater(), "UTF-16", rows));
        reader.setCharset("UTF-16");
        reader.setRowDelimiter("\r\n");
        assertEquals(rows, readAll(reader));
    }

}
