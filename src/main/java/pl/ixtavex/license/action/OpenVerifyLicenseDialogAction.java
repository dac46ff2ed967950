/*
 * Menu and button action that opens VerifyLicenseDialog over its frame; each trigger builds a new
 * dialog and lets showDialog do the rest, with nothing returned to this action.
 */
package pl.ixtavex.license.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

import pl.ixtavex.license.gui.VerifyLicenseDialog;
import pl.ixtavex.util.Messages;

public class OpenVerifyLicenseDialogAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public OpenVerifyLicenseDialogAction(JFrame frame) {
        super(Messages.get("menu.file.verify"));
        this.parentFrame = frame;
    }

    public void actionPerformed(ActionEvent evt) {
        new VerifyLicenseDialog(parentFrame).showDialog();
    }

    private JFrame parentFrame;

}
