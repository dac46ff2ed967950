package pl.ixtavex.license.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.license.X500Decoder;
import pl.ixtavex.util.Messages;

public class AboutFrame extends JDialog {

    private static final long serialVersionUID = -5673956251653969657L;

    public AboutFrame(Frame parent) {
        super(parent);
        init();
        setVisible(true);
    }

    private void init() {
        setLayout(new BorderLayout());
        setTitle(Messages.get("about.title"));
        setModal(true);

        JLabel vpLabel = new JLabel();
        // A null logo from a failed load leaves the label with no icon.
        vpLabel.setIcon(LicenseConfigFactory.getVendorLogo());
        JPanel logoPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        logoPanel.setBackground(Color.WHITE);
        logoPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        logoPanel.add(vpLabel, BorderLayout.CENTER);

        JPanel lblpnl = new JPanel(new GridLayout(5, 1));
        lblpnl.setBorder(new EmptyBorder(8, 8, 8, 8));
        JLabel title = new JLabel(Messages.get("app.name", LicenseConfigFactory.getLicenseParam().getSubject()));
        title.setHorizontalAlignment(JLabel.CENTER);
        JLabel version = new JLabel(Messages.get("app.version"));
        version.setHorizontalAlignment(JLabel.CENTER);
        JLabel copyright1 = new JLabel(Messages.get("about.label.copyright.1"));
        copyright1.setHorizontalAlignment(JLabel.CENTER);
        JLabel copyright2 = new JLabel(Messages.get("about.label.copyright.2"));
        copyright2.setHorizontalAlignment(JLabel.CENTER);
        lblpnl.add(title);
        lblpnl.add(version);
        lblpnl.add(new JLabel());
        lblpnl.add(copyright1);
        lblpnl.add(copyright2);

        JPanel vendorPanel = new JPanel(new BorderLayout());
        vendorPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JTextPane textArea = new JTextPane();
        textArea.setEditable(false);
        textArea.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
                Messages.get("about.label.vendor", LicenseConfigFactory.getLicenseParam().getSubject())),
                BorderFactory.createEmptyBorder(8, 8, 8, 8)));
        // Matching the panel background makes the read-only pane look like plain text rather than
        // an input field.
        textArea.setBackground(vendorPanel.getBackground());
        // For example CN=Acme, C=PL is shown as two lines, Acme and PL.
        textArea.setText(X500Decoder.decode(LicenseConfigFactory.getVendorPrincipal()));
        vendorPanel.add(textArea, BorderLayout.CENTER);

        JPanel infoPanel = new JPanel(new BorderLayout(4, 4));
        infoPanel.add(lblpnl, BorderLayout.CENTER);
        infoPanel.add(vendorPanel, BorderLayout.SOUTH);

        JButton okButton = new JButton(Messages.get("button.ok"));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Disposing ends the modal loop, which lets the constructor return.
                dispose();
            }

        });

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
        buttonPanel.add(okButton);

        add(logoPanel, BorderLayout.NORTH);
        add(infoPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        pack();
        // Centred over the parent once packed, so its size is known.
        setLocationRelativeTo(getParent());
        // The packed size is kept, so the layout computed above stays as it is.
        setResizable(false);
    }

}
