/*
 * Drives each validated field through setText() and validateComponent() and reads the resulting
 * State and message. Covers integer and double ranges where the error range takes precedence over
 * the warning range, masked dates and blank text. Also checks the static decorator that
 * AbstractEdit uses to colour a field by state. The default locale is fixed to US so decimals use
 * a point.
 */
package pl.ixtavex.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.text.MaskFormatter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The states that each validated field sets as its text changes, and the decorators that show them.
 */
public class EditFieldsTest {

    @BeforeAll
    static void locale() {
        Locale.setDefault(Locale.US);
    }

    /**
     * validateComponent() must follow setText() for the state to reflect the new text.
     */
    static State state(AbstractEdit field, String text) {
        field.setText(text);
        field.validateComponent();
        return field.getState();
    }

    /**
     * Error range 0..100, warning range 10..50. A value equal to a bound counts as inside it, so
     * 10 and 50 are Normal, 51 and 100 are Warning and 101 is Error. An Error leaves no integer
     * value, and empty text is an Error while required.
     */
    @Test
    void editIntegerBoundsAreExclusiveAndErrorWins() {
        EditInteger field = new EditInteger(true);
        field.setError(0, 100, "err");
        field.setWarning(10, 50, "warn");
        assertEquals(State.Normal, state(field, "10"));
        assertNull(field.getMessage());
        assertEquals(State.Normal, state(field, "50"));
        assertEquals(State.Warning, state(field, "51"));
        assertEquals("warn", field.getMessage());
        assertEquals(State.Warning, state(field, "100"));
        assertEquals(State.Error, state(field, "101"));
        assertEquals("err", field.getMessage());
        assertNull(field.getIntegerValue());
        assertEquals(State.Error, state(field, ""));

        field.setRequired(false);
        assertEquals(State.Normal, state(field, ""));
        // A null upper bound leaves the error range open above. So -3 is inside the error range
        // but below the warning range and is a Warning, -6 is an Error, and 1000000 is only a
        // Warning that still parses.
        field.setError(-5, null, "err");
        assertEquals(State.Warning, state(field, "-3"));
        assertEquals(State.Error, state(field, "-6"));
        assertEquals(State.Warning, state(field, "1000000"));
        assertEquals(Integer.valueOf(1000000), field.getIntegerValue());
    }

    /**
     * While strict (the initial setting), a bound value is inside its range: 10 is a Warning and
     * 10.5 an Error. With setStrict(false) the bounds become exclusive, so 10 and 0 are Errors and
     * 5 is a Warning. Empty is Normal until required.
     */
    @Test
    void editDoubleStrictBoundsAndRequired() throws Exception {
        EditDouble field = new EditDouble();
        field.setError(0.0, 10.0, "err");
        field.setWarning(1.0, 5.0, "warn");
        assertEquals(State.Normal, state(field, "5"));
        assertEquals(State.Warning, state(field, "5.5"));
        assertEquals(State.Warning, state(field, "10"));
        assertEquals(State.Error, state(field, "10.5"));
        field.setStrict(false);
        assertEquals(State.Error, state(field, "10"));
        assertEquals(State.Warning, state(field, "5"));
        assertEquals(State.Error, state(field, "0"));
        assertEquals(State.Normal, state(field, ""));
        assertNull(field.getDouble());
        field.setRequired(true);
        field.validateComponent();
        assertEquals(State.Error, field.getState());

        // setDouble rounds to three decimals in the text, and getDouble reads the rounded 2.346
        // back.
        field.setDouble(2.34567);
        assertEquals("2.346", field.getText());
        assertEquals(2.346, field.getDouble());

        // A null bound leaves that side open: 11 breaks only the error maximum of 10, and 0.5 only
        // the warning minimum of 1.
        EditDouble open = new EditDouble();
        open.setError(null, 10.0, "err");
        open.setWarning(1.0, null, "warn");
        assertEquals(State.Normal, state(open, "5"));
        assertEquals(State.Error, state(open, "11"));
        assertEquals(State.Warning, state(open, "0.5"));
    }

    /**
     * The mask's all-placeholder text counts as empty: Normal with a null date until
     * setValidEmpty(false). The format is not lenient, so 29-02-2023 is an Error with no date
     * while the 2024 leap day is valid.
     */
    @Test
    void editDateEmptyIncompleteAndValid() throws Exception {
        MaskFormatter mask = new MaskFormatter("##-##-####");
        mask.setPlaceholderCharacter('_');
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        EditDate field = new EditDate(mask, format);

        assertEquals(State.Normal, state(field, "__-__-____"));
        assertNull(field.getDate());
        assertEquals(State.Error, state(field, "12-0"));
        assertEquals(State.Normal, state(field, "29-02-2024"));
        assertNotNull(field.getDate());
        assertEquals(State.Error, state(field, "29-02-2023"));
        assertNull(field.getDate());
        field.setValidEmpty(false);
        assertEquals(State.Error, state(field, "__-__-____"));
    }

    @Test
    void editRequiredRefusesBlankTextUnlessOptional() {
        EditRequired field = new EditRequired();
        // Whitespace-only text counts as blank.
        assertEquals(State.Error, state(field, "   "));
        assertEquals(State.Normal, state(field, "x"));
        field.setRequired(false);
        assertEquals(State.Normal, state(field, ""));
        field.setRequired(true);
        // A disabled field is Normal even when required and blank.
        field.setEnabled(false);
        field.validateComponent();
        assertEquals(State.Normal, field.getState());
    }

    /**
     * The default decorator paints an Error pink, restores the stock JTextField background on
     * Normal, and for a Warning uses a light amber with the last argument as the tooltip.
     */
    @Test
    void decoratorsColourTheFieldByState() {
        EditRequired field = new EditRequired();
        Color normal = new javax.swing.JTextField().getBackground();
        state(field, "");
        assertEquals(Color.PINK, field.getBackground());
        state(field, "x");
        assertEquals(normal, field.getBackground());
        new DefaultEditDecorator().decorate(field, State.Warning, "", "warn");
        assertEquals(new Color(255, 230, 140), field.getBackground());
        assertEquals("warn", field.getToolTipText());

        // The decorator is static and shared by every AbstractEdit, so the previous one is put
        // back in finally to keep other tests unaffected. EditDecoratorText colours the foreground
        // instead and restores the original on Normal.
        ComponentDecorator before = AbstractEdit.getDecorator();
        EditDecoratorText text = new EditDecoratorText();
        AbstractEdit.setDecorator(text);
        try {
            Color foreground = field.getForeground();
            state(field, "");
            assertEquals(Color.RED, field.getForeground());
            text.decorate(field, State.Warning);
            assertEquals(Color.ORANGE, field.getForeground());
            state(field, "x");
            assertEquals(foreground, field.getForeground());
        } finally {
            AbstractEdit.setDecorator(before);
        }
    }

}
