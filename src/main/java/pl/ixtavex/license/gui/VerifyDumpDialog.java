/*
 * Modal dialog that shows the decrypted text of a dump string in a large read-only text area. The
 * constructor builds the components; showDialog packs and centres the window, decrypts the dump
 * with a DES encrypter keyed by a constant string, and then shows it.
 */
package pl.ixtavex.license.gui;

import de.schlichtherle.util.ObfuscatedString;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.util.DESEncrypter;
import pl.ixtavex.util.Messages;

/**
 * Klasa <code>VerifyDumpDialog</code> jest okienkiem dialogowym wyświetlającym rozszyfrowaną treść zrzutu.
 */
public class VerifyDumpDialog
    extends JDialog
{

   private static final long serialVersionUID = 1L;

   /**
    * Key is built from the same long array as VerifyLicenseAction's encrypter, so both dialogs
    * decrypt with the same key.
    */
   private DESEncrypter      encrypter        = new DESEncrypter(new ObfuscatedString(new long[] {
         -7869863053356142827L, 3636615328515071474L, -4655173454451210862L, 1175518221498433483L }).toString());
   private JTextArea         dumpField;

   public VerifyDumpDialog(JFrame parent) {
      super(parent, true);
      init();
   }

   public void showDialog(String dump) {
      this.pack();
      // A null relative component centres the dialog on the screen, not on the parent.
      this.setLocationRelativeTo(null);
      this.setResizable(false);
      // Text is set after pack, so the window size follows the area's 50x120 size, not the dump
      // length.
      this.decodeDump(dump);
      this.setVisible(true);
   }

   private void init() {
      this.setTitle(Messages.get("verify.title", LicenseConfigFactory.getLicenseParam().getSubject()));

      JPanel verifyPanel = new JPanel(new BorderLayout(8, 8));
      dumpField = new JTextArea(50, 120);
      dumpField.setEditable(false);
      dumpField.setFont(verifyPanel.getFont());
      verifyPanel.add(new JScrollPane(dumpField), BorderLayout.CENTER);
      this.getContentPane().add(verifyPanel);
   }

   private void decodeDump(String dump) {
      dumpField.setText(encrypter.decrypt(dump));
      dumpField.setCaretPosition(0); // ustawiamy się na początku
   }
}
