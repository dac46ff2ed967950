/*
 * Puts each DocumentFilter on a PlainDocument and checks what typing and multi-character inserts
 * or replacements leave in the text. Covers digits and a leading minus, at most one decimal
 * separator, maximum lengths, and replacements whose removed text frees room.
 */
package pl.ixtavex.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import javax.swing.text.AbstractDocument;
import javax.swing.text.DocumentFilter;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Characters, lengths and separators that each document filter lets through.
 */
public class FiltersTest {

    @BeforeAll
    static void locale() {
        Locale.setDefault(Locale.US);
    }

    static AbstractDocument doc(DocumentFilter filter) {
        PlainDocument doc = new PlainDocument();
        doc.setDocumentFilter(filter);
        return doc;
    }

    /** Types the text a character at a time at the end, as the keyboard does. */
    static void type(AbstractDocument doc, String text) throws Exception {
        // Inserting one character at a time runs the filter per keystroke, unlike one insertString
        // of the whole text.
        for (char c : text.toCharArray())
            doc.insertString(doc.getLength(), String.valueOf(c), null);
    }

    static String text(AbstractDocument doc) throws Exception {
        return doc.getText(0, doc.getLength());
    }

    @Test
    void integerFiltersKeepDigitsAndLeadingMinus() throws Exception {
        AbstractDocument signed = doc(new IntegerFilter());
        // Letters are dropped and a minus is kept only at the start, so "-1a2-3" becomes "-123". A
        // replace with null text just removes the range.
        type(signed, "-1a2-3");
        assertEquals("-123", text(signed));
        signed.insertString(0, "-4", null);
        assertEquals("-4-123", text(signed));
        signed.replace(0, signed.getLength(), null, null);
        assertEquals("", text(signed));

        // Limit of 3 characters: the two-character insert at length 2 is refused whole and the
        // typed "4" is dropped. The full-length replace fits because the removed characters free
        // their room.
        AbstractDocument unsigned = doc(new UnsignedIntegerFilter(3));
        type(unsigned, "-1a2");
        unsigned.insertString(2, "34", null);
        type(unsigned, "3");
        type(unsigned, "4");
        assertEquals("123", text(unsigned));
        unsigned.replace(0, 3, "987", null);
        assertEquals("987", text(unsigned));
    }

    @Test
    void doubleFiltersRefuseASecondSeparatorAndLength() throws Exception {
        // A separator typed into an empty field is refused, as are a second separator and a minus
        // after the start, leaving "-1.52". Length 5 then refuses "3". The replace removes ".52"
        // first, so its new "." is not a second separator.
        AbstractDocument signed = doc(new DoubleFilter(5));
        type(signed, ".-1.5-.2");
        assertEquals("-1.52", text(signed));
        type(signed, "3");
        assertEquals("-1.52", text(signed));
        signed.replace(2, 3, ".7", null);
        assertEquals("-1.7", text(signed));

        AbstractDocument unsigned = doc(new UnsignedDoubleFilter());
        type(unsigned, ".-3x.5.");
        assertEquals("3.5", text(unsigned));
        unsigned.replace(1, 2, ".7", null);
        assertEquals("3.7", text(unsigned));
        // Removing "3" leaves ".7", and the "." in "1." would be a second separator, so only it is
        // dropped, giving "1.7". Likewise "4.5.6" keeps its first separator only.
        unsigned.replace(0, 1, "1.", null);
        assertEquals("1.7", text(unsigned));
        unsigned.replace(0, 3, "4.5.6", null);
        assertEquals("4.56", text(unsigned));
        type(unsigned = doc(new UnsignedDoubleFilter()), "7");
        unsigned.insertString(1, ".2.3", null);
        assertEquals("7.23", text(unsigned));
    }

    @Test
    void requiredFilterLimitsLength() throws Exception {
        // Limit of 4 characters: "de" would make five and is refused whole rather than cut to "d".
        // Replacing three characters with four fits.
        AbstractDocument doc = doc(new RequiredFilter(4));
        doc.insertString(0, "abc", null);
        doc.insertString(3, "de", null);
        assertEquals("abc", text(doc));
        doc.replace(0, 3, "wxyz", null);
        assertEquals("wxyz", text(doc));
    }

}
