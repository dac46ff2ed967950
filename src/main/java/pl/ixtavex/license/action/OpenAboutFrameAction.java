/*
 * Menu action, labelled from the messages bundle, that opens the modal about dialog over the frame
 * given at construction; AboutFrame shows itself from its constructor, so creating it is enough.
 */
package pl.ixtavex.license.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import pl.ixtavex.license.gui.AboutFrame;
import pl.ixtavex.util.Messages;

public class OpenAboutFrameAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public OpenAboutFrameAction(JFrame parentFrame) {
        super(Messages.get("menu.help.about"));
        this.parentFrame = parentFrame;
    }

    public void actionPerformed(ActionEvent evt) {
        new AboutFrame(parentFrame);
    }

    private JFrame parentFrame;

}
