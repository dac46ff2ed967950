/*
 * Modal dialog that checks a generated licence file against an authorisation key entered by the
 * user. OpenLicenseFileAction fills pathField with a chosen .lic file, and the user types or
 * pastes the key into keyField. VerifyLicenseAction strips whitespace from the typed key, verifies
 * the file with a LicenseManager built from the shared licence parameters, and takes the key
 * stored in the licence extra. Both keys are decrypted with the same DES encrypter and shown with
 * their decoded description. The result label reports a match, a mismatch, a missing key or an
 * invalid file. The inner actions share the outer dialog's fields, so init must have built them
 * before any action runs.
 */
package pl.ixtavex.license.gui;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.util.ObfuscatedString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileFilter;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.util.DESEncrypter;
import pl.ixtavex.util.Messages;

/**
 * Klasa <code>VerifyLicenseDialog</code> jest okienkiem dialogowym
 * obsługującym proces weryfikacji poprawności wygenerowanej licencji na
 * zgodność z wygenerowanym kluczem autoryzacyjnym.
 */
public class VerifyLicenseDialog
    extends JDialog
{

   private static final long serialVersionUID = 1L;
   /**
    * Disabled so the path can only be set through the browse action.
    */
   private JTextField        pathField;
   private JTextArea         keyField;
   private JLabel            resultLabel;
   /**
    * Result areas: licenseKey and licenseKeyContent show the key from the file, and userKey and
    * userKeyContent show the typed key, each as whitespace-stripped text plus an HTML description.
    */
   private JTextArea         licenseKey;
   private JLabel            licenseKeyContent;
   private JTextArea         userKey;
   private JLabel            userKeyContent;

   /**
    * Konstruktor
    *
    * @param parent okienko nadrzędne
    */
   public VerifyLicenseDialog(JFrame parent) {
      super(parent, true);
      init();
   }

   public void showDialog() {
      this.pack();
      this.setLocationRelativeTo(null);
      this.setResizable(false);
      this.setVisible(true);
   }

   /**
    * Inicjalizacja komponentów.
    */
   private void init() {
      // Builds everything up front; showDialog only packs, centres on screen and shows.
      this.setTitle(Messages.get("verify.title", LicenseConfigFactory.getLicenseParam().getSubject()));

      JPanel verifyPanel = new JPanel(new BorderLayout(8, 8));
      verifyPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      verifyPanel.add(getTopPanel(), BorderLayout.NORTH);
      verifyPanel.add(getResultsPanel(), BorderLayout.CENTER);
      this.getContentPane().add(verifyPanel);
   }

   /**
    * Inicjalizacja górnej sekcji okienka dialogowego.
    *
    * @return panel
    */
   private JPanel getTopPanel() {
      JLabel licenseFileLabel = new JLabel(Messages.get("verify.licensefile.label") + ":");
      JLabel authKeyLabel = new JLabel(Messages.get("verify.authkey.label") + ":");
      pathField = new JTextField(30);
      pathField.setEnabled(false);
      keyField = new JTextArea(3, 30);
      keyField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      keyField.setFont(pathField.getFont());
      // Wraps long keys inside the 30-column width instead of widening the dialog.
      keyField.setLineWrap(true);

      JPanel pathPanel = new JPanel(new BorderLayout(8, 8));
      pathPanel.add(pathField, BorderLayout.CENTER);
      pathPanel.add(new JButton(new OpenLicenseFileAction(this)), BorderLayout.EAST);

      JPanel verifyPanel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.insets = new Insets(2, 8, 2, 8);
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 0;
      gbc.gridy = 0;
      // Label column takes no extra width, so the field column (weightx 1.0) absorbs all
      // horizontal growth.
      gbc.weightx = 0.0;
      verifyPanel.add(licenseFileLabel, gbc);
      gbc.gridy++;
      // Anchored to the top so the label lines up with the first line of the three-row key area.
      gbc.anchor = GridBagConstraints.NORTHWEST;
      verifyPanel.add(authKeyLabel, gbc);
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.weightx = 1.0;
      gbc.anchor = GridBagConstraints.WEST;
      verifyPanel.add(pathPanel, gbc);
      gbc.gridy++;
      verifyPanel.add(keyField, gbc);
      gbc.gridy++;
      // Verify button panel sits in the field column under the key area, right-aligned.
      gbc.insets = new Insets(4, 4, 4, 4);
      verifyPanel.add(getButtonsPanel(), gbc);
      return verifyPanel;
   }

   /**
    * Metoda zwraca panel z poleceniami.
    *
    * @return panel
    */
   private JPanel getButtonsPanel() {
      JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonsPanel.add(new JButton(new VerifyLicenseAction(this)));
      return buttonsPanel;
   }

   /**
    * Sekcja stopki okienka, w której umieszczane są rozszyfrowane i znormalizowane klucze.
    *
    * @return panel
    */
   private JPanel getResultsPanel() {
      resultLabel = new JLabel();
      resultLabel.setHorizontalAlignment(JLabel.CENTER);

      licenseKey = new JTextArea(3, 20);
      licenseKey.setEditable(false);
      licenseKey.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      licenseKey.setFont(pathField.getFont());
      licenseKey.setLineWrap(true);
      licenseKeyContent = new JLabel();

      userKey = new JTextArea(3, 20);
      userKey.setEditable(false);
      userKey.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      userKey.setFont(pathField.getFont());
      userKey.setLineWrap(true);
      userKeyContent = new JLabel();

      // Two equal-height rows: key from the licence file on top, key typed by the user below.
      JPanel resultsPanel = new JPanel(new GridLayout(2, 1));
      resultsPanel.add(createLicenseInfoPanel(Messages.get("verify.licensefile.label"), licenseKey, licenseKeyContent));
      resultsPanel.add(createLicenseInfoPanel(Messages.get("verify.authkey.label"), userKey, userKeyContent));

      JPanel panel = new JPanel(new BorderLayout(8, 8));
      panel.add(resultLabel, BorderLayout.NORTH);
      panel.add(resultsPanel, BorderLayout.CENTER);
      return panel;
   }

   /**
    * Stacks the key area, its description label and a glue row; the glue has weighty 1.0, so spare
    * vertical space goes below the content and keeps it at the top.
    */
   private JPanel createLicenseInfoPanel(String title, JTextArea key, JLabel description) {
      JPanel resultsPanel = new JPanel(new GridBagLayout());
      resultsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.gridx = 0;
      gbc.gridy = 0;

      gbc.insets = new Insets(2, 2, 2, 2);
      resultsPanel.add(key, gbc);
      gbc.gridy++;
      gbc.insets = new Insets(8, 16, 2, 2);
      resultsPanel.add(description, gbc);
      gbc.gridy++;
      gbc.weighty = 1.0;
      gbc.fill = GridBagConstraints.BOTH;
      resultsPanel.add(Box.createGlue(), gbc);

      return resultsPanel;
   }

   /**
    * Akcja dla przycisku umożliwiającego wyszukiwanie pliku licencji.
    */
   private class OpenLicenseFileAction
       extends AbstractAction
   {

      private static final long serialVersionUID = 1L;
      private JDialog           parent;

      public OpenLicenseFileAction(JDialog parent) {
         super(Messages.get("button.browse"));
         this.parent = parent;
      }

      @Override
      public void actionPerformed(ActionEvent event) {
         // With an empty path, new File("").getParentFile() is null, so the chooser opens in its
         // default directory.
         File parentDir = null;
         if (pathField.getText() != null) {
            parentDir = new File(pathField.getText()).getParentFile();
         }

         JFileChooser fc = new JFileChooser(parentDir);
         // Only the .lic filter is offered; directories also pass it so the user can still
         // navigate.
         fc.setAcceptAllFileFilterUsed(false);
         fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
         fc.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
               // Case-insensitive match, so "KEY.LIC" is accepted as well as "key.lic".
               return f != null && (f.isDirectory() || f.getPath().toLowerCase().endsWith(".lic"));
            }

            @Override
            public String getDescription() {
               return Messages.get("filetype.lic.desc");
            }
         });

         if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            String selectedFilePath = fc.getSelectedFile().getAbsolutePath();
            if (selectedFilePath != null) {
               pathField.setText(selectedFilePath);
            }
         }
      }
   }

   /**
    * Akcja weryfikująca wybrany klucz pliku aktywacyjnego
    */
   private class VerifyLicenseAction
       extends AbstractAction
   {

      private static final long serialVersionUID = 1L;
      private DESEncrypter      encrypter        = new DESEncrypter(new ObfuscatedString(new long[] { -7869863053356142827L,
            3636615328515071474L, -4655173454451210862L, 1175518221498433483L }).toString());
      private JDialog           parent;

      public VerifyLicenseAction(JDialog parent) {
         super(Messages.get("button.verify"));
         this.parent = parent;
      }

      @Override
      public void actionPerformed(ActionEvent event) {
         // Cleared first, so a stale result is not left behind if verification fails.
         resultLabel.setText("");
         String userKeyStr = "";
         String licenseKeyStr = "";

         // wyciągnij hasło użytkownika i porównaj je z haslem z pliku aktywacyjnego
         if (keyField.getText() != null) {
            // All whitespace is removed, so a key pasted with spaces or line breaks, such as "AB
            // CD\nEF", is compared as "ABCDEF".
            userKeyStr = keyField.getText().replaceAll("[\\s]", "");
            userKey.setText(userKeyStr);
            userKeyContent.setText(decodeKey(encrypter.decrypt(userKeyStr)));
         }

         // A fresh manager is created on each click from the shared licence parameters.
         LicenseManager lm = new LicenseManager(LicenseConfigFactory.getLicenseParam());
         try {
            // An unreadable or missing file throws while loading, and that exception is caught
            // below and reported as an invalid licence.
            LicenseContent content = lm.verify(loadLicenseKey(new File(pathField.getText())));
            if (content != null) {
               // A non-String extra makes the cast throw, which also ends in the invalid message.
               String extra = (String) content.getExtra();
               if (extra != null) {
                  // hasło zaszyfrowane w karze
                  licenseKeyStr = extra.replaceAll("[\\s]", "");
                  licenseKey.setText(licenseKeyStr);
                  licenseKeyContent.setText(decodeKey(encrypter.decrypt(licenseKeyStr)));

                  // sprawdz zgodnosc zaszyfrowanych hasel
                  if (licenseKeyStr.equalsIgnoreCase(userKeyStr)) {
                     resultLabel.setForeground(Color.GREEN.darker());
                     resultLabel.setText(Messages.get("verify.message.ok"));
                  } else {
                     resultLabel.setForeground(Color.RED.darker());
                     resultLabel.setText(Messages.get("verify.message.diff"));
                  }
               } else {
                  // kara nie zawiera zaszyfrowanego hasła
                  resultLabel.setForeground(Color.RED.darker());
                  resultLabel.setText(Messages.get("verify.message.nokey"));
               }
            } else {
               // kara jest nieprawidłowa
               resultLabel.setForeground(Color.RED.darker());
               resultLabel.setText(Messages.get("verify.message.invalid"));
            }
         } catch (Exception e) {
            resultLabel.setForeground(Color.RED.darker());
            resultLabel.setText(Messages.get("verify.message.invalid"));
         }
         // Repacked because the HTML description labels change size after each verification.
         parent.pack();
         parent.repaint();
      }

      /**
       * Splits decrypted text at the first occurrence of the licence subject: text before it is
       * user info, text after it is the ID. With subject "App" and "john00:11:22:33:44:55App42",
       * the user is "john", the last 17 characters are "00:11:22:33:44:55" and the ID is "42".
       * User info of 17 characters or fewer is shown whole as the user, and text without the
       * subject gets the invalid message.
       */
      private String decodeKey(String decoded) {
         StringBuffer desc = new StringBuffer("<html><body>"); //$NON-NLS-1$
         if (decoded != null && decoded.indexOf(LicenseConfigFactory.getLicenseParam().getSubject()) != -1) {
            String userInfo = decoded.substring(0, decoded.indexOf(LicenseConfigFactory.getLicenseParam().getSubject()));
            if (userInfo != null && userInfo.length() > 17) {
               // last 17 characters - MAC address
               String userName = userInfo.substring(0, userInfo.length() - 17);
               desc.append(Messages.get("verify.decode.user") + ": " + "<b>" + userName + "</b><br>"); //$NON-NLS-1$
               String macAddress = userInfo.substring(userInfo.length() - 17, userInfo.length());
               desc.append(Messages.get("verify.decode.mac") + ": <b>" + macAddress + "</b><br>"); //$NON-NLS-1$
            } else {
               desc.append(Messages.get("verify.decode.user") + ": " + "<b>" + userInfo + "</b><br>"); //$NON-NLS-1$
            }
            String id = decoded.substring(decoded.indexOf(LicenseConfigFactory.getLicenseParam().getSubject()) + LicenseConfigFactory
                  .getLicenseParam()
                  .getSubject()
                  .length(), decoded.length());
            if (id != null) {
               desc.append("ID: <b>" + id + "</b><br>"); //$NON-NLS-1$
            }
         } else {
            desc.append(Messages.get("verify.decode.invalid")); //$NON-NLS-1$
         }
         desc.append("</body></html>"); //$NON-NLS-1$
         return desc.toString();
      }

      private byte[] loadLicenseKey(File file) throws IOException {
         // Reads at most 1048576 bytes (1 MiB); the buffer is sized min(file length, cap), so a
         // larger file yields only its first 1 MiB.
         final int maxSize = 1048576;
         final int size = Math.min((int) file.length(), maxSize);

         InputStream is = new FileInputStream(file);
         byte[] buf = new byte[size];
         try {
            is.read(buf);
         } finally {
            // Stream is closed in finally even if the read fails, and an error from close is
            // ignored so it cannot replace a read exception.
            try {
               is.close();
            } catch (IOException ioe) {
            }
         }
         return buf;
      }
   }

}
