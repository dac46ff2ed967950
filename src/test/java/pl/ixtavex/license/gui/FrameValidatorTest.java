/*
 * Checks that FrameValidator.componentsValid() is true only while every added field it still
 * counts is in the Normal state. An empty required EditRequired blocks it, a count above the
 * warning bound of 10 blocks it, and disabling that field lifts the block.
 */
package pl.ixtavex.license.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import pl.ixtavex.widgets.EditInteger;
import pl.ixtavex.widgets.EditRequired;

public class FrameValidatorTest {

    @Test
    void validOnlyWhenEveryFieldIsNormal() {
        FrameValidator validator = new FrameValidator();
        EditRequired name = new EditRequired();
        // Built with false, an empty count does not block validity once the name is filled.
        EditInteger count = new EditInteger(false);
        count.setWarning(null, 10, "many");
        validator.addComponent(name);
        validator.addComponent(count);
        assertFalse(validator.componentsValid());

        name.setText("x");
        assertTrue(validator.componentsValid());
        count.setText("20");
        assertFalse(validator.componentsValid());
        count.setEnabled(false);
        assertTrue(validator.componentsValid());
    }

}
