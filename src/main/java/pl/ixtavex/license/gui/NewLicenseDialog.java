/*
 * Modal dialog that collects the data for a new licence and turns it into a TrueLicense
 * LicenseContent. The constructor only creates the validator; showDialog builds the components
 * through init, blocks while the modal dialog is visible and returns the option set by the OK or
 * Cancel handler. createLicenseContent is meant to be called afterwards and reads the text fields
 * filled in while the dialog was open. The subject and issuer come from LicenseConfigFactory, and
 * the holder comes from the address fields. The trimmed authorisation stamp is stored as the
 * licence extra, which VerifyLicenseDialog later reads back and compares.
 */
package pl.ixtavex.license.gui;

import de.schlichtherle.license.LicenseContent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.security.auth.x500.X500Principal;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.license.X500PrincipalFactory;
import pl.ixtavex.util.Messages;
import pl.ixtavex.widgets.EditRequired;
import pl.ixtavex.widgets.MessageBox;

/**
 * Klasa <code>NewLicenseDialog</code> jest okienkiem dialogowym obsługującym
 * wprowadzanie danych nowej licencji.
 */
public class NewLicenseDialog
    extends JDialog
    implements ActionListener
{

   private static final long serialVersionUID = 1L;
   /**
    * Result codes returned by showDialog; option holds one of these two values.
    */
   public static final int   OK_OPTION        = 1;
   public static final int   CANCEL_OPTION    = 2;

   /**
    * Gates the OK button; only representativeField is registered with it, so the other address
    * fields and the auth stamp may be left empty.
    */
   private FrameValidator    validator;
   private JTextField        appNameField, appInfoField;
   private EditRequired      representativeField;
   private JTextField        companyField, cityField, streetField, stateField, countryCodeField;
   private JTextArea         authStampField;
   private JButton           okButton, cancelButton;

   /**
    * Starts as CANCEL_OPTION, so closing the window (DISPOSE_ON_CLOSE) or never pressing OK counts
    * as cancel, and createLicenseContent then returns null.
    */
   private int               option = CANCEL_OPTION;

   /**
    * Standardowy konstruktor
    *
    * @param parent okienko nadrzędne
    */
   public NewLicenseDialog(JFrame parent) {
      // Modal, so setVisible(true) in showDialog does not return until the dialog is disposed.
      super(parent, true);
      validator = new FrameValidator();
   }

   public int showDialog() {
      // Components are built here rather than in the constructor, so the fields read by
      // createLicenseContent exist only after this call.
      init();
      this.setLocationRelativeTo(this.getParent());
      this.setVisible(true);
      // Reached only after dispose, which happens once actionPerformed or the window close has set
      // or kept option.
      return option;
   }

   /**
    * Metoda tworząca obiekt <code>LicenseContent</code> ze wprowadzonych w
    * okienku dialogowym danych.
    *
    * @return wypełniony obiekt <code>LicenseContent</code>
    */
   public LicenseContent createLicenseContent() {
      // Covers both an explicit cancel and the dialog never having been confirmed.
      if (option == CANCEL_OPTION) {
         return null;
      }

      LicenseContent license = new LicenseContent();
      // Holder principal is built from the six address fields in the order representative,
      // company, city, street, state, country code.
      X500Principal holder = X500PrincipalFactory
            .cratePrincipal(representativeField.getText(), companyField.getText(), cityField.getText(), streetField.getText(),
                  stateField.getText(), countryCodeField.getText());

      // Subject is the same value shown read-only in appNameField, taken from the shared licence
      // parameters.
      license.setSubject(LicenseConfigFactory.getLicenseParam().getSubject());
      // appInfoField is not editable and is preset to the single-machine text, so the info is
      // always that text.
      license.setInfo(appInfoField.getText());
      license.setIssuer(LicenseConfigFactory.getVendorPrincipal());
      // Issue date is the moment the content is created, not the moment the dialog was shown.
      license.setIssued(new Date());
      // Consumer type and amount are fixed: one "User" per licence.
      license.setConsumerType("User");
      license.setConsumerAmount(1);

      // Surrounding whitespace is trimmed before storing; VerifyLicenseDialog removes all
      // remaining whitespace before comparing.
      String auth = authStampField.getText();
      if (auth != null) {
         license.setExtra(auth.trim());
      }

      license.setHolder(holder);
      return license;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      // Cancel disposes immediately; OK disposes only when validation passes, otherwise the dialog
      // stays open with option unchanged.
      if (event.getSource().equals(cancelButton)) {
         option = CANCEL_OPTION;
         this.dispose();
      } else if (event.getSource().equals(okButton)) {
         if (validator.componentsValid()) {
            option = OK_OPTION;
            this.dispose();
         } else {
            // The validation error texts are passed to a MessageBox owned by this dialog, and the
            // dialog is not disposed.
            new MessageBox(this, Messages.get("message.validation_error.title"), Messages.get("message.validation_error.body"));
         }
      }
   }

   /**
    * Inicjalizacja komponentów.
    */
   private void init() {
      this.setLayout(new BorderLayout());
      this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // Title is a message template filled with the licence subject.
      this.setTitle(Messages.get("newlicense.title", LicenseConfigFactory.getLicenseParam().getSubject()));

      JPanel panel = new JPanel(new BorderLayout(8, 8));
      panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
      panel.add(getAppInfo(), BorderLayout.NORTH);
      panel.add(getLicenseDataForm(), BorderLayout.CENTER);
      panel.add(getButtonsPanel(), BorderLayout.SOUTH);

      this.add(panel, BorderLayout.CENTER);
      // Packed to preferred size and then locked, so the layout is sized once by the field column
      // widths.
      this.pack();
      this.setResizable(false);
   }

   /**
    * Inicjalizacja panelu z informacjami o aplikacji.
    *
    * @return panel z informacjami o aplikacji
    */
   private JPanel getAppInfo() {
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Messages.get("newlicense.appinfo.title")),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(4, 4, 4, 4);

      // etykiety
      gbc.gridx = 0;
      // Label column gets half the extra width and the field column (weightx 1.0) the rest.
      gbc.weightx = 0.5;
      gbc.gridy = 0;
      panel.add(new JLabel(Messages.get("newlicense.label.appname") + ":"), gbc);
      gbc.gridy++;
      panel.add(new JLabel(Messages.get("newlicense.label.appinfo") + ":"), gbc);

      // pola dla wpisania danych
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      gbc.gridy = 0;
      appNameField = new JTextField(30);
      // Name and info are display-only; createLicenseContent reads the subject from the
      // configuration, not from this field.
      appNameField.setEditable(false);
      appNameField.setText(LicenseConfigFactory.getLicenseParam().getSubject());
      panel.add(appNameField, gbc);
      gbc.gridy++;
      appInfoField = new JTextField(30);
      appInfoField.setEditable(false);
      appInfoField.setText(Messages.get("license.type.single_machine"));
      panel.add(appInfoField, gbc);
      return panel;
   }

   /**
    * Metoda inicjalizująca panel z danymi przyszłej licencji.
    *
    * @return panel z danymi przyszłej licencji
    */
   private JPanel getLicenseDataForm() {
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Messages.get("newlicense.form.title")),
            BorderFactory.createEmptyBorder(8, 8, 8, 8)));
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(4, 4, 4, 4);

      // etykiety
      gbc.gridx = 0;
      gbc.weightx = 0.5;

      JLabel labelRep = new JLabel(Messages.get("newlicense.label.representative") + ":");
      gbc.gridy = 0;
      panel.add(labelRep, gbc);

      JLabel labelCompany = new JLabel(Messages.get("newlicense.label.company") + ":");
      gbc.gridy++;
      panel.add(labelCompany, gbc);

      JLabel labelCity = new JLabel(Messages.get("newlicense.label.city") + ":");
      gbc.gridy++;
      panel.add(labelCity, gbc);

      JLabel labelStreet = new JLabel(Messages.get("newlicense.label.street") + ":");
      gbc.gridy++;
      panel.add(labelStreet, gbc);

      JLabel labelState = new JLabel(Messages.get("newlicense.label.state") + ":");
      gbc.gridy++;
      panel.add(labelState, gbc);

      JLabel labelCountryCode = new JLabel(Messages.get("newlicense.label.country_code") + ":");
      gbc.gridy++;
      panel.add(labelCountryCode, gbc);

      JLabel labelAuth = new JLabel(Messages.get("newlicense.label.auth_stamp") + ":");
      gbc.gridy++;
      // Anchored to the top so the label lines up with the first row of the multi-line stamp area.
      gbc.anchor = GridBagConstraints.NORTHWEST;
      panel.add(labelAuth, gbc);

      // pola dla wpisania danych
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      representativeField = new EditRequired();
      representativeField.setErrorMessage(Messages.get("validation.field_required"));
      // Validated once at creation and then registered, so the validator sees the required field's
      // initial empty state.
      representativeField.validateComponent();
      validator.addComponent(representativeField);
      gbc.gridy = 0;
      panel.add(representativeField, gbc);
      companyField = new JTextField(30);
      gbc.gridy++;
      panel.add(companyField, gbc);
      cityField = new JTextField(30);
      gbc.gridy++;
      panel.add(cityField, gbc);
      streetField = new JTextField(30);
      gbc.gridy++;
      panel.add(streetField, gbc);
      stateField = new JTextField(30);
      gbc.gridy++;
      panel.add(stateField, gbc);
      // Two columns wide and with fill NONE so it keeps its narrow width; fill is set back to
      // HORIZONTAL for the stamp area below.
      countryCodeField = new JTextField(2);
      gbc.gridy++;
      gbc.fill = GridBagConstraints.NONE;
      panel.add(countryCodeField, gbc);

      // obszar tekstowy dla klucza autoryzacyjnego
      authStampField = new JTextArea(5, 30);
      gbc.gridy++;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Wrapped in a scroll pane so stamps longer than five rows remain reachable.
      panel.add(new JScrollPane(authStampField), gbc);

      return panel;
   }

   /**
    * Metoda inicjalizująca przyciski wyboru [Ok] i [Cancel].
    *
    * @return panel z przyciskami
    */
   private JPanel getButtonsPanel() {
      okButton = new JButton(Messages.get("button.ok"));
      // Both buttons share this dialog's actionPerformed, which tells them apart by event source.
      okButton.addActionListener(this);

      cancelButton = new JButton(Messages.get("button.cancel"));
      cancelButton.addActionListener(this);

      JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttonsPanel.add(okButton);
      buttonsPanel.add(cancelButton);
      return buttonsPanel;
   }
}
