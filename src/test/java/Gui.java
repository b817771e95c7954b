/*
 * Helpers that drive the game's Swing windows from the test thread. edt runs each read or action
 * on the event thread, all walks a component tree, and waitFor polls a condition until it holds or
 * 20 seconds pass. Lookups such as button, dialog and window are built on all and waitFor, while
 * keys and mouseClick hand events straight to a component's listeners. click queues its action so
 * that a modal dialog it opens leaves the test free, and answer and press then fill in and close
 * that dialog. pane and letters are for code already on the event thread, and text and row wrap
 * them for the test thread.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Drives the game the way a player does: through its menus, buttons, dialogs and the board's own
 * key listener, with every Swing call on the event thread.
 */
class Gui {

    /**
     * The list carries the value out of the lambda. Any exception the call throws is caught on the
     * event thread and rethrown here, and invokeAndWait itself throws when called from the event
     * thread.
     */
    static <T> T edt(Callable<T> call) throws Exception {
        List<Object> result = new ArrayList<>();
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result.add(call.call());
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result.get(0);
        return t;
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The condition runs on the event thread every 50 ms. A true first check returns without
        // sleeping, and the deadline is only checked after a false one.
        long end = System.currentTimeMillis() + 20000;
        while (!edt(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Closes every window, then opens the main window through OrdSpel.main. */
    static OrdSpel start() throws Exception {
        // Old windows go first so that game() cannot find one left by an earlier test.
        closeAll();
        OrdSpel.main(new String[0]);
        waitFor("the main window", () -> game() != null);
        return game();
    }

    static void closeAll() throws Exception {
        for (Window w : Window.getWindows()) {
            dispose(w);
        }
    }

    static void dispose(Window w) throws Exception {
        edt(() -> {
            w.dispose();
            return null;
        });
    }

    static OrdSpel game() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof OrdSpel && f.isShowing()) {
                return (OrdSpel) f;
            }
        }
        return null;
    }

    /**
     * The order is the root, then each child's subtree, then the frame's menu bar. A JMenu keeps
     * its items in its popup menu, not as children, so getMenuComponents is what reaches items
     * such as Join.
     */
    static <T extends Component> List<T> all(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component c : children) {
            found.addAll(all(c, type));
        }
        if (root instanceof JFrame && ((JFrame) root).getJMenuBar() != null) {
            found.addAll(all(((JFrame) root).getJMenuBar(), type));
        }
        return found;
    }

    /**
     * The first exact text match in the order all gives wins; if there is none, the test fails at
     * once without waiting.
     */
    static AbstractButton button(Component root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks later, so that a modal dialog the click opens does not block the test. */
    static void click(Component root, String text) throws Exception {
        AbstractButton b = button(root, text);
        // The click is queued and the empty edt call waits behind it. If the click opens a modal
        // dialog, that dialog's event loop runs the empty call, so this returns while the dialog
        // shows.
        EventQueue.invokeLater(b::doClick);
        edt(() -> null);
    }

    static String text(OrdSpel game) throws Exception {
        return edt(() -> pane(game));
    }

    static String pane(OrdSpel game) {
        return all(game, JTextPane.class).get(0).getText();
    }

    /** Sends a click with the given count to the component's own mouse listeners. */
    static void mouseClick(Component c, int count) throws Exception {
        // Listeners get the event directly rather than through the event queue, so they see
        // exactly the given count at point (5, 5).
        MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, count, false);
        edt(() -> {
            for (MouseListener l : c.getMouseListeners()) {
                l.mouseClicked(e);
            }
            return null;
        });
    }

    /** Paints the component, children included, into an image. */
    static BufferedImage snapshot(Component c) throws Exception {
        return edt(() -> {
            // The image takes the component's current size, which must not be zero.
            BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
            c.paint(img.getGraphics());
            return img;
        });
    }

    static BradPanel board(OrdSpel game) {
        return all(game, BradPanel.class).get(0);
    }

    /** The letters in a row of slots, one character a slot, a space for an empty one. */
    static String row(List<Ruta> row) throws Exception {
        return edt(() -> letters(row));
    }

    static String letters(List<Ruta> row) {
        StringBuilder sb = new StringBuilder();
        for (Ruta r : row) {
            // An empty slot becomes a space, so a six-letter word on eight slots reads, for
            // example, "SOMMAR  ".
            sb.append(r.getBokstav() == null ? " " : r.getBokstav());
        }
        return sb.toString();
    }

    /** Letters are typed; '\n' is Enter, '\b' Backspace and ' ' Space. */
    static void keys(OrdSpel game, String typed) throws Exception {
        BradPanel board = board(game);
        for (char c : typed.toCharArray()) {
            // Letters keep VK_UNDEFINED and travel as the key char. Each key is its own
            // event-thread round trip, so the board finishes one key before the next arrives.
            int code = c == '\n' ? KeyEvent.VK_ENTER : c == '\b' ? KeyEvent.VK_BACK_SPACE
                    : c == ' ' ? KeyEvent.VK_SPACE : KeyEvent.VK_UNDEFINED;
            KeyEvent e = new KeyEvent(board, KeyEvent.KEY_PRESSED, 0, 0, code, c);
            edt(() -> {
                for (KeyListener l : board.getKeyListeners()) {
                    l.keyPressed(e);
                }
                return null;
            });
        }
    }

    /** Waits for a showing dialog that holds the given text in its title or its message. */
    static Window dialog(String text) throws Exception {
        // A title must match exactly, while a JOptionPane message only has to contain the text.
        // String.valueOf turns a null message into "null".
        return window("a dialog with " + text, w -> w instanceof Dialog
                && (text.equals(((Dialog) w).getTitle()) || all(w, JOptionPane.class).stream()
                        .anyMatch(p -> String.valueOf(p.getMessage()).contains(text))));
    }

    static Window window(String what, Predicate<Window> test) throws Exception {
        Window[] found = new Window[1];
        waitFor(what, () -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && test.test(w)) {
                    found[0] = w;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Answers an input dialog: types into its field or picks from its list, then presses OK. */
    static void answer(String message, String value) throws Exception {
        Window w = dialog(message);
        edt(() -> {
            // Both kinds are filled so that one helper serves typed and listed answers. An
            // uneditable combo box keeps its selection when the value is not in its list.
            for (JTextField f : all(w, JTextField.class)) {
                f.setText(value);
            }
            for (JComboBox<?> box : all(w, JComboBox.class)) {
                box.setSelectedItem(value);
            }
            return null;
        });
        press(w, "OK");
    }

    static void press(Window w, String button) throws Exception {
        // Waiting for the window to hide makes the dialog's effect visible to the next step.
        click(w, button);
        waitFor("the dialog to close", () -> !w.isShowing());
    }
}
