/*
 * Lets the user pick a text file holding a dumped license key, drops the begin and end marker
 * lines, joins the rest into one string and hands it to VerifyDumpDialog for checking. The chosen
 * folder is kept in a static field, so later choosers from any instance open there.
 */
package pl.ixtavex.license.action;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import pl.ixtavex.license.gui.VerifyDumpDialog;
import pl.ixtavex.util.Messages;

/**
 * Action encapsulates basic license key dump.
 */
public class OpenLicenseDumpFileAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public OpenLicenseDumpFileAction(JFrame parent) {
        super(Messages.get("menu.file.dump"));
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser(currDir);
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int result = fileChooser.showOpenDialog(parent);
        if (result == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            if (file != null) {
                // Only the first chosen file's folder is kept; later picks from other folders do
                // not move it.
                if (currDir == null) {
                    currDir = file.getParentFile();
                }
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new FileReader(file));
                    StringBuffer license = new StringBuffer();
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Lines are appended with no separator, so a key wrapped over several
                        // lines comes back unbroken: AB and CD between the markers give ABCD.
                        if (!line.equals("--- BEGIN ---") && !line.equals("--- END ---")) {
                            license.append(line);
                        }
                    }
                    new VerifyDumpDialog(parent).showDialog(license.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {}
                    }
                }
            }
        }
    }

    private JFrame parent;
    private static File currDir = null;

}
