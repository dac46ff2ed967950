/*
 * Drives license creation: the user fills in NewLicenseDialog, then picks a target in a save
 * chooser limited to .lic files, and LicenseGenerator writes the key using the shared LicenseParam
 * from LicenseConfigFactory. A failure while storing shows the same failure message box as a
 * dialog that produced no content.
 */
package pl.ixtavex.license.action;

import de.schlichtherle.license.LicenseContent;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.license.LicenseGenerator;
import pl.ixtavex.license.gui.NewLicenseDialog;
import pl.ixtavex.util.Messages;
import pl.ixtavex.widgets.MessageBox;

public class OpenNewLicenseDialogAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public OpenNewLicenseDialogAction(JFrame frame) {
        super(Messages.get("menu.file.new"));
        this.parentFrame = frame;
    }

    public void actionPerformed(ActionEvent evt) {
        NewLicenseDialog newLicenseDialog = new NewLicenseDialog(parentFrame);
        // Only OK goes on to create a license.
        if (newLicenseDialog.showDialog() == NewLicenseDialog.OK_OPTION) {
            LicenseContent licContent = newLicenseDialog.createLicenseContent();
            if (licContent != null) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setAcceptAllFileFilterUsed(false);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setFileFilter(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        // Directories stay listed so the user can navigate, and the extension
                        // check ignores case, so KEY.LIC is shown too.
                        return file != null && (file.isDirectory() || file.getPath().toLowerCase().endsWith(".lic"));
                    }
                    @Override
                    public String getDescription() {
                        return Messages.get("filetype.lic.desc");
                    }
                });
                // Cancelling the save chooser drops the prepared content with no message.
                int result = fileChooser.showSaveDialog(parentFrame);
                if (result == JFileChooser.APPROVE_OPTION) {
                    String licPath = fileChooser.getSelectedFile().getAbsolutePath();
                    // The suffix is added only when missing in any letter case: key becomes
                    // key.lic, while Key.LIC is kept as it is.
                    if (licPath != null && !licPath.toLowerCase().endsWith(".lic")) {
                        licPath += ".lic";
                    }
                    LicenseGenerator licGen = new LicenseGenerator();
                    try {
                        // Any exception from building the manager or storing the key is printed
                        // and turned into the failure message box.
                        licGen.createLicenseKey(new File(licPath), LicenseConfigFactory.getLicenseParam(), licContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        new MessageBox(parentFrame, Messages.get("message.license_generation_failed.title"),
                                Messages.get("message.license_generation_failed.body"));
                    }
                }
            } else {
                // Reached when the dialog returned OK but createLicenseContent gave null.
                new MessageBox(parentFrame, Messages.get("message.license_generation_failed.title"),
                        Messages.get("message.license_generation_failed.body"));
            }
        }
    }

    private JFrame parentFrame;

}
