/*
 * Opens a single Demo window for the whole class. It then finds its widgets by type with Gui.all
 * and enters text either directly with setText or key by key with Gui.type. It checks the
 * resulting states, which characters each field keeps, and the label written by the "Get Double"
 * button. Each GUI access runs on the event dispatch thread through Gui.run or Gui.onEdt.
 */
package pl.norvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static pl.ixtavex.Gui.all;
import static pl.ixtavex.Gui.onEdt;
import static pl.ixtavex.Gui.run;
import static pl.ixtavex.Gui.type;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.ixtavex.Gui;
import pl.ixtavex.widgets.AbstractEdit;
import pl.ixtavex.widgets.EditDate;
import pl.ixtavex.widgets.EditDouble;
import pl.ixtavex.widgets.EditInteger;
import pl.ixtavex.widgets.EditRequired;
import pl.ixtavex.widgets.State;

public class DemoTest {

    /**
     * Shared by every test, built once in open and closed in close, so field contents carry over
     * between tests unless enter clears them.
     */
    static Demo demo;

    @BeforeAll
    static void open() throws Exception {
        // Fixes the default locale before the window is built, so number text such as "20.0"
        // doesn't depend on the machine's locale.
        Locale.setDefault(Locale.US);
        demo = onEdt(Demo::new);
        run(() -> demo.setVisible(true));
    }

    @AfterAll
    static void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Clears the field, then types key by key on the event dispatch thread, and returns the text
     * the field actually kept. Characters the field rejects are therefore missing from the result.
     */
    static String enter(JTextComponent field, String text) throws Exception {
        return onEdt(() -> {
            field.setText("");
            type(field, text);
            return field.getText();
        });
    }

    /**
     * The state is read only after enter has returned from the event dispatch thread, so it
     * reflects the typed text.
     */
    static State stateFor(AbstractEdit field, String text) throws Exception {
        enter(field, text);
        return field.getState();
    }

    @Test
    void fieldsFollowTheirBounds() throws Exception {
        EditDate date = all(demo, EditDate.class).get(0);
        run(() -> date.setText("12-05-2024"));
        assertEquals(State.Normal, date.getState());
        // 31-02-2024 names a day that doesn't exist, so the date field goes to Error.
        run(() -> date.setText("31-02-2024"));
        assertEquals(State.Error, date.getState());

        EditInteger integer = all(demo, EditInteger.class).get(0);
        // The expected states follow bounds set inside Demo: 5 and 150 warn, 50 is Normal, 1500 is
        // an error.
        assertEquals(State.Warning, stateFor(integer, "5"));
        assertEquals(State.Normal, stateFor(integer, "50"));
        assertEquals(State.Warning, stateFor(integer, "150"));
        assertEquals(State.Error, stateFor(integer, "1500"));
        // Typing "12a3-456" keeps only "12345", which means the letter and the minus sign are
        // refused as they are typed.
        assertEquals("12345", enter(integer, "12a3-456"));

        EditDouble dbl = all(demo, EditDouble.class).get(0);
        assertEquals(State.Normal, stateFor(dbl, "20"));
        assertEquals(State.Warning, stateFor(dbl, "30"));
        assertEquals(State.Error, stateFor(dbl, "200"));
        // 20 is Normal and 30 warns, while both 2 and 200 are errors, so this field has error
        // bounds on both sides.
        assertEquals(State.Error, stateFor(dbl, "2"));

        EditRequired required = all(demo, EditRequired.class).get(0);
        assertEquals("hello", enter(required, "hello"));
        assertEquals(State.Normal, required.getState());
    }

    @Test
    void getDoubleShowsTheValueOrException() throws Exception {
        EditDouble dbl = all(demo, EditDouble.class).get(0);
        // The label the Get Double button writes to is taken as the fourth JLabel in the window's
        // component order.
        JLabel label = all(demo, JLabel.class).get(3);
        enter(dbl, "20");
        run(() -> Gui.button(demo, "Get Double").doClick());
        assertEquals("20.0", label.getText());
        enter(dbl, "200");
        run(() -> Gui.button(demo, "Get Double").doClick());
        // 200 is in error, so the button shows "exception" instead of a number.
        assertEquals("exception", label.getText());
    }

}
