package pl.ixtavex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper that drives Swing windows the way a user does. Modal dialogs block the event thread's
 * caller, so they are opened with later() and answered from the test thread.
 */
public class Gui {

    public static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    public static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Waits up to ten seconds for a showing window of the type that passes the test. */
    public static <T extends Window> T window(Class<T> type, Predicate<T> test) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : onEdt(Window::getWindows))
                if (type.isInstance(w) && w.isShowing() && onEdt(() -> test.test(type.cast(w))))
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    public static <T extends Window> T window(Class<T> type) throws Exception {
        return window(type, w -> true);
    }

    /** Waits up to ten seconds for the condition, checked on the event thread. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !onEdt(condition); i++)
            Thread.sleep(50);
    }

    public static boolean showing(Class<? extends Window> type) throws Exception {
        for (Window w : onEdt(Window::getWindows))
            if (type.isInstance(w) && w.isShowing())
                return true;
        return false;
    }

    /** Every component of the type under root, menus' items included, in layout order. */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component c : children) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** Types the text a character at a time at the caret, as the keyboard does. */
    public static void type(JTextComponent field, String text) {
        for (char c : text.toCharArray())
            field.replaceSelection(String.valueOf(c));
    }

    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    /** Presses the button on the event thread without waiting, as a modal dialog may open. */
    public static void click(Container root, String text) {
        AbstractButton b = button(root, text);
        later(b::doClick);
    }

    /** Answers the file chooser that opens next with the file. */
    public static void choose(File file) throws Exception {
        Window w = window(Window.class, d -> !all(d, JFileChooser.class).isEmpty());
        run(() -> {
            JFileChooser chooser = all(w, JFileChooser.class).get(0);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        run(() -> {});
    }

    public static void closeAll() throws Exception {
        run(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

}
