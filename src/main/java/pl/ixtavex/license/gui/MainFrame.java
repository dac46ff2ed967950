/*
 * Application entry point and main window: main builds the frame, which lays out its menu and
 * content, centres itself on screen and shows. The File menu and the two content buttons use the
 * same action classes, so New and Verify behave alike from either place, while Dump and About are
 * reachable only from the menus. Menu and content pane are each built once and cached in fields.
 * Titles and the info text are formatted with the subject of the licensing parameters, so
 * licensing.properties is loaded while the frame is being constructed.
 */
package pl.ixtavex.license.gui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.license.action.OpenAboutFrameAction;
import pl.ixtavex.license.action.OpenLicenseDumpFileAction;
import pl.ixtavex.license.action.OpenNewLicenseDialogAction;
import pl.ixtavex.license.action.OpenVerifyLicenseDialogAction;
import pl.ixtavex.util.Messages;

public class MainFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public MainFrame() {
        init();
        // Centring after init, once the size is set, puts the 440 by 320 window in the middle of
        // the screen; a null reference component means the screen itself.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void init() {
        setSize(440, 320);
        setTitle(Messages.get("app.name", LicenseConfigFactory.getLicenseParam().getSubject()));
        // Closing the window ends the JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setJMenuBar(getMainMenu());
        setContentPane(getJContentPane());
    }

    private JMenuBar getMainMenu() {
        if (mainMenu == null) {
            mainMenu = new JMenuBar();

            JMenuItem newFile = new JMenuItem(new OpenNewLicenseDialogAction(this));
            newFile.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));

            JMenuItem verifyLicense = new JMenuItem(new OpenVerifyLicenseDialogAction(this));

            JMenuItem dump = new JMenuItem(new OpenLicenseDumpFileAction(this));

            JMenuItem about = new JMenuItem(new OpenAboutFrameAction(this));

            // Exit only disposes the frame instead of going through EXIT_ON_CLOSE; the process
            // ends once no other windows or non-daemon threads remain.
            JMenuItem exit = new JMenuItem(Messages.get("menu.file.exit"));
            exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK));
            exit.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    dispose();
                }
            });

            JMenu fileMenu = new JMenu(Messages.get("menu.file"));
            fileMenu.add(newFile);
            fileMenu.add(verifyLicense);
            fileMenu.add(dump);
            fileMenu.addSeparator();
            fileMenu.add(exit);

            JMenu helpMenu = new JMenu(Messages.get("menu.help"));
            helpMenu.add(about);

            mainMenu.add(fileMenu);
            mainMenu.add(helpMenu);
        }
        return mainMenu;
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel(new GridBagLayout());
            jContentPane.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

            JLabel title = new JLabel(Messages.get("app.name", LicenseConfigFactory.getLicenseParam().getSubject()));
            title.setFont(title.getFont().deriveFont(Font.BOLD));

            JTextPane infoPane = new JTextPane();
            infoPane.setBackground(jContentPane.getBackground());
            infoPane.setEditable(false);
            infoPane.setText(Messages.get("main.info", LicenseConfigFactory.getLicenseParam().getSubject()));

            // The buttons get new action instances, separate from the menu's, each wrapping this
            // frame.
            JButton newBtn = new JButton(new OpenNewLicenseDialogAction(this));

            JButton verifyBtn = new JButton(new OpenVerifyLicenseDialogAction(this));

            // Single column: each component fills the width with weight 1, and gridy steps down
            // one row for the title, the info text and the buttons.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(4, 4, 4, 4);
            gbc.weightx = 1.0f;
            gbc.gridx = 0;
            gbc.gridy = 0;
            jContentPane.add(title, gbc);
            gbc.gridy++;
            jContentPane.add(infoPane, gbc);

            // Right-aligned flow keeps the buttons at the right edge of the full-width row.
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(newBtn);
            buttonPanel.add(verifyBtn);

            gbc.gridy++;
            jContentPane.add(buttonPanel, gbc);
        }
        return jContentPane;
    }

    public static void main(String[] args) {
        new MainFrame();
    }

    private JMenuBar mainMenu = null;
    private JPanel jContentPane = null;

}
