/*
 * Opens a fresh MainFrame on the event thread before each test and disposes every window after it.
 * Each test then plays the user's part with the Gui helpers: buttons that open modal dialogs are
 * pressed with click() or later(), and choose() answers the file chooser that follows. Licences
 * are written into the temporary directory and checked back with LicenseManager under the same
 * licence parameters that LicenseGenerator signs with. Pasted keys are Base64 passphrase-encrypted
 * texts built by encrypt().
 */
package pl.ixtavex.license.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pl.ixtavex.Gui.all;
import static pl.ixtavex.Gui.choose;
import static pl.ixtavex.Gui.click;
import static pl.ixtavex.Gui.onEdt;
import static pl.ixtavex.Gui.run;
import static pl.ixtavex.Gui.window;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.util.ObfuscatedString;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.security.auth.x500.X500Principal;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import pl.ixtavex.Gui;
import pl.ixtavex.license.LicenseConfigFactory;
import pl.ixtavex.license.LicenseGenerator;
import pl.ixtavex.util.Messages;
import pl.ixtavex.widgets.MessageBox;

/**
 * The licence generator's jobs, driven through MainFrame's menus and buttons.
 */
public class MainFrameTest {

    /**
     * Read from the licence parameters, so every expectation follows whatever product they
     * configure.
     */
    static final String SUBJECT = LicenseConfigFactory.getLicenseParam().getSubject();
    /**
     * The parts are joined with no separator, yet the verify dialog shows the name, the
     * colon-separated value and the ID as separate pieces (see
     * verifyComparesTheLicenceKeyWithThePastedOne).
     */
    static final String KEY = encrypt("John Smith00:1A:2B:3C:4D:5E" + SUBJECT + "ID-77");

    @TempDir
    Path dir;
    MainFrame frame;

    @BeforeEach
    void open() throws Exception {
        frame = onEdt(MainFrame::new);
    }

    @AfterEach
    void close() throws Exception {
        // Disposes every window, including dialogs or message boxes that a failed test left open.
        Gui.closeAll();
    }

    @Test
    void mainWindowShowsProductMenusAndButtons() throws Exception {
        assertEquals(Messages.get("app.name", SUBJECT), frame.getTitle());
        assertTrue(all(frame.getContentPane(), JTextPane.class).get(0).getText().contains(SUBJECT));
        List<String> menus = all(frame.getJMenuBar(), JMenu.class).stream().map(JMenu::getText).collect(Collectors.toList());
        assertEquals(List.of("File", "Help"), menus);
        List<String> items = all(frame.getJMenuBar().getMenu(0), JMenuItem.class).stream().map(JMenuItem::getText).collect(Collectors.toList());
        // all() keeps only JMenuItems, and Dump is getItem(2), so Exit sitting at getItem(4) means
        // the menu holds one non-item entry at index 3.
        assertEquals(List.of("New...", "Verify...", "Dump...", "Exit"), items);
        // button() throws an AssertionError when no button has that text, so these two calls
        // assert that the buttons exist.
        Gui.button(frame.getContentPane(), "New...");
        Gui.button(frame.getContentPane(), "Verify...");

        // Exit opens no modal dialog, so it is clicked synchronously. Afterwards the frame is no
        // longer displayable, meaning it was disposed.
        run(() -> frame.getJMenuBar().getMenu(0).getItem(4).doClick());
        assertFalse(frame.isDisplayable());
    }

    @Test
    void newLicenceIsWrittenSignedWithHolderVendorAndKey() throws Exception {
        click(frame.getContentPane(), "New...");
        NewLicenseDialog dialog = window(NewLicenseDialog.class);
        run(() -> {
            // The indexes count editable fields only. Fields 0, 1 and 5 end up as CN, O and C of
            // the holder, and the empty fields in between are absent from it.
            List<JTextField> fields = editable(dialog);
            fields.get(0).setText("John Smith");
            fields.get(1).setText("Acme, Inc.");
            fields.get(5).setText("PL");
            // The leading space and trailing newline do not reach the licence, since getExtra()
            // equals KEY exactly.
            all(dialog, JTextArea.class).get(0).setText(" " + KEY + "\n");
        });
        click(dialog, "OK");
        // The chosen name has no extension, and the licence appears as john.lic.
        choose(dir.resolve("john").toFile());

        File written = dir.resolve("john.lic").toFile();
        assertTrue(written.isFile());
        // verify() checks the signature under the same parameters, so a licence that was not
        // properly signed fails here.
        LicenseContent content = new LicenseManager(LicenseConfigFactory.getLicenseParam()).verify(Files.readAllBytes(written.toPath()));
        assertEquals(new X500Principal("CN=John Smith, O=Acme\\, Inc., C=PL"), content.getHolder());
        assertEquals(LicenseConfigFactory.getVendorPrincipal(), content.getIssuer());
        assertEquals(SUBJECT, content.getSubject());
        // No licence type was picked, so the info text is the single-machine type.
        assertEquals(Messages.get("license.type.single_machine"), content.getInfo());
        assertEquals(KEY, content.getExtra());
    }

    /**
     * OK with no representative shows the validation-error box and leaves the dialog open. Cancel
     * then closes it, no dialog of any kind remains, and the directory stays empty.
     */
    @Test
    void emptyRepresentativeIsRefusedAndCancelWritesNothing() throws Exception {
        click(frame.getContentPane(), "New...");
        NewLicenseDialog dialog = window(NewLicenseDialog.class);
        click(dialog, "OK");
        MessageBox box = window(MessageBox.class);
        assertEquals(Messages.get("message.validation_error.title"), box.getTitle());
        click(box, "Ok");
        // The click is posted with later(), so the box closes asynchronously and the test has to
        // wait for it.
        Gui.waitUntil(() -> !box.isShowing());
        assertTrue(dialog.isShowing());

        click(dialog, "Cancel");
        Gui.waitUntil(() -> !dialog.isShowing());
        assertFalse(Gui.showing(javax.swing.JDialog.class));
        assertEquals(0, dir.toFile().list().length);
    }

    @Test
    void aLicenceThatCannotBeStoredIsReported() throws Exception {
        click(frame.getContentPane(), "New...");
        NewLicenseDialog dialog = window(NewLicenseDialog.class);
        run(() -> editable(dialog).get(0).setText("John Smith"));
        click(dialog, "OK");
        // The parent directory does not exist, so storing fails and the generation-failed box
        // appears.
        choose(dir.resolve("missing").resolve("john").toFile());
        MessageBox box = window(MessageBox.class);
        assertEquals(Messages.get("message.license_generation_failed.title"), box.getTitle());
        click(box, "Ok");
    }

    @Test
    void verifyComparesTheLicenceKeyWithThePastedOne() throws Exception {
        // Three files: a licence carrying KEY, a licence with no key, and a file that is not a
        // licence at all.
        File lic = licence(KEY, "ok.lic");
        File nokey = licence(null, "nokey.lic");
        File notLicence = dir.resolve("other.lic").toFile();
        Files.writeString(notLicence.toPath(), "not a licence");

        click(frame.getContentPane(), "Verify...");
        VerifyLicenseDialog dialog = window(VerifyLicenseDialog.class);

        // The pasted key is broken by a newline after ten characters and still matches, so line
        // breaks in the pasted key do not affect the comparison.
        assertEquals(Messages.get("verify.message.ok"), verify(dialog, lic, KEY.substring(0, 10) + "\n" + KEY.substring(10)));
        String decoded = labels(dialog);
        assertTrue(decoded.contains("<b>John Smith</b>"), decoded);
        assertTrue(decoded.contains("<b>00:1A:2B:3C:4D:5E</b>"), decoded);
        assertTrue(decoded.contains("ID: <b>ID-77</b>"), decoded);

        // A key that does not decrypt yields the diff result plus the invalid-decode label.
        assertEquals(Messages.get("verify.message.diff"), verify(dialog, lic, "garbage"));
        assertTrue(labels(dialog).contains(Messages.get("verify.decode.invalid")));
        assertEquals(Messages.get("verify.message.nokey"), verify(dialog, nokey, KEY));
        assertEquals(Messages.get("verify.message.invalid"), verify(dialog, notLicence, KEY));
    }

    @Test
    void dumpShowsTheDecryptedText() throws Exception {
        String secret = encrypt("dumped licence text");
        File dump = dir.resolve("dump.txt").toFile();
        // The cipher text sits between marker lines and is split across two lines, yet the dialog
        // shows exactly the plain text.
        Files.writeString(dump.toPath(), "--- BEGIN ---\n" + secret.substring(0, 8) + "\n" + secret.substring(8) + "\n--- END ---\n");

        // Dump opens a modal file chooser, so the click is posted with later() and choose()
        // answers it from the test thread.
        Gui.later(() -> frame.getJMenuBar().getMenu(0).getItem(2).doClick());
        choose(dump);
        VerifyDumpDialog dialog = window(VerifyDumpDialog.class);
        assertEquals("dumped licence text", onEdt(() -> all(dialog, JTextArea.class).get(0).getText()));
    }

    @Test
    void aboutShowsLogoProductAndVendor() throws Exception {
        // Help's first item opens the About window. Its first label carries the logo icon, and its
        // text pane lists the vendor's details line by line.
        Gui.later(() -> frame.getJMenuBar().getMenu(1).getItem(0).doClick());
        AboutFrame about = window(AboutFrame.class);
        List<String> labels = onEdt(() -> all(about, JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList()));
        assertTrue(labels.contains(Messages.get("app.name", SUBJECT)));
        assertTrue(labels.contains(Messages.get("app.version")));
        assertTrue(labels.contains(Messages.get("about.label.copyright.1")));
        assertNotNull(all(about, JLabel.class).get(0).getIcon());
        assertEquals("Ixtavex\nIxtavex Software\nWarszawa\nul. Przykladowa 1\nmazowieckie\nPL",
                onEdt(() -> all(about, JTextPane.class).get(0).getText()));
        click(about, "OK");
    }

    /**
     * Only editable fields are kept, so read-only fields do not shift the indexes used by the
     * tests.
     */
    static List<JTextField> editable(NewLicenseDialog dialog) {
        return all(dialog, JTextField.class).stream().filter(JTextComponent::isEditable).collect(Collectors.toList());
    }

    /**
     * Browses to the file, pastes the key and presses Verify synchronously, since Verify opens no
     * modal dialog. Returns the first label showing one of the four result messages, or null if
     * none is shown.
     */
    private String verify(VerifyLicenseDialog dialog, File lic, String key) throws Exception {
        click(dialog, Messages.get("button.browse"));
        choose(lic);
        run(() -> all(dialog, JTextArea.class).get(0).setText(key));
        run(() -> Gui.button(dialog, Messages.get("button.verify")).doClick());
        List<String> results = List.of(Messages.get("verify.message.ok"), Messages.get("verify.message.diff"),
                Messages.get("verify.message.nokey"), Messages.get("verify.message.invalid"));
        return onEdt(() -> all(dialog, JLabel.class).stream().map(JLabel::getText).filter(results::contains).findFirst().orElse(null));
    }

    /**
     * Joins all label texts with "|" so one contains() check can search every decoded part.
     */
    private static String labels(VerifyLicenseDialog dialog) throws Exception {
        return onEdt(() -> all(dialog, JLabel.class).stream().map(JLabel::getText).collect(Collectors.joining("|")));
    }

    /**
     * Signs a licence for CN=John Smith with the vendor as issuer, the configured subject, the
     * current date and one User consumer. A null key gives a licence with no extra.
     */
    private File licence(String key, String name) throws Exception {
        LicenseContent content = new LicenseContent();
        content.setHolder(new X500Principal("CN=John Smith"));
        content.setIssuer(LicenseConfigFactory.getVendorPrincipal());
        content.setSubject(SUBJECT);
        content.setIssued(new Date());
        content.setConsumerType("User");
        content.setConsumerAmount(1);
        content.setExtra(key);
        File file = dir.resolve(name).toFile();
        new LicenseGenerator().createLicenseKey(file, LicenseConfigFactory.getLicenseParam(), content);
        return file;
    }

    /** Encrypts as the user's side does, with the passphrase that the dialogs hand DESEncrypter. */
    static String encrypt(String plain) {
        try {
            String pass = new ObfuscatedString(new long[] { -7869863053356142827L, 3636615328515071474L, -4655173454451210862L,
                    1175518221498433483L }).toString();
            // The algorithm, the salt bytes and the 19 iterations match DESEncrypter's, otherwise
            // its decrypt() would return null.
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(pass.toCharArray())),
                    new PBEParameterSpec(new byte[] { (byte) 0xA9, (byte) 0x9B, (byte) 0xC8, 0x32, 0x56, 0x35, (byte) 0xE3, 0x03 }, 19));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Checked failures are wrapped so that the static KEY initialiser can call this
            // method.
            throw new IllegalStateException(e);
        }
    }

}
