/*
 * Tests two widgets. The validation controller reports the worst state among its registered fields
 * to a communique and switches an acceptance callback on or off. A MessageBox records which button
 * closed it. The communique records what it is told in a list, and the callback stores its flag in
 * a field. After each test, Gui.closeAll disposes of any window the test opened.
 */
package pl.ixtavex.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.ixtavex.Gui;

public class ValidationControlerTest {

    /**
     * Each setCommunique call adds one "state:message" entry, and restoreCommunique empties the
     * list, so the assertions see only what was reported after the controller last restored the
     * communique.
     */
    final List<String> said = new ArrayList<String>();
    /**
     * Written by the callback given to the controller, so it holds the last acceptance decision.
     */
    boolean accepted;

    final Communiqueable communique = new Communiqueable() {
        public void setCommunique(String msg, State state) {
            said.add(state + ":" + msg);
        }

        public void restoreCommunique() {
            said.clear();
        }
    };

    @Test
    void reportsTheStatesOfRegisteredFields() {
        ValidationControler controler = new ValidationControler(communique, b -> accepted = b);
        EditInteger count = new EditInteger(true);
        count.setError(0, 100, "too many");
        count.setWarning(null, 10, "many");
        count.setToolTipText("count");
        EditRequired name = new EditRequired();
        name.setErrorMessage("name required");
        controler.registerComponent(count);
        controler.registerComponent(name);
        // count is registered a second time, but the assertions below still expect a single
        // message per report.
        controler.registerComponent(count);

        name.setText("x");
        // With name filled in, 50 lies inside the error range [0,100] but above the warning
        // maximum 10. The result is a Warning, acceptance stays true, and the warning text also
        // becomes the tooltip.
        count.setText("50");
        assertTrue(accepted);
        assertEquals(List.of("Warning:many"), said);
        assertEquals("many", count.getToolTipText());

        // 500 exceeds the error maximum 100, so the Error blocks acceptance and the tooltip goes
        // back to the one set earlier.
        count.setText("500");
        assertFalse(accepted);
        assertEquals(List.of("Error:too many"), said);
        assertEquals("count", count.getToolTipText());

        // 5 passes both ranges, so only the emptied required field is left in error, and
        // validateData is called before the check.
        count.setText("5");
        name.setText("");
        controler.validateData();
        assertFalse(accepted);
        assertEquals(List.of("Error:name required"), said);
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void messageBoxSaysWhichButtonWasPressed() throws Exception {
        for (MessageBox.Buttons pressed : MessageBox.Buttons.values()) {
            Gui.later(() -> new MessageBox((JFrame) null, "Title", "Text", MessageBox.Buttons.values()));
            MessageBox box = Gui.window(MessageBox.class);
            // Builds the button label from the enum name, for example YES gives "Yes".
            String label = pressed.name().charAt(0) + pressed.name().substring(1).toLowerCase();
            Gui.run(() -> Gui.button(box, label).doClick());
            assertEquals(pressed, box.getResult());
        }
        // The box is disposed of without any button being pressed, and it is expected to report
        // CANCEL even though it only offered YES.
        Gui.later(() -> new MessageBox((JFrame) null, "Title", "Text", MessageBox.Buttons.YES));
        MessageBox closed = Gui.window(MessageBox.class);
        Gui.run(closed::dispose);
        assertEquals(MessageBox.Buttons.CANCEL, closed.getResult());
    }

}
