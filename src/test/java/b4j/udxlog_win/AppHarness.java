package b4j.udxlog_win;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.stage.Window;

/** Starts the program through main's own start, in a temporary home, and runs test code on its UI thread. */
public final class AppHarness {
    /**
     * Set by start to a new folder for each start. Tests put their files under it.
     */
    public static Path home;

    public interface Step {
        void run() throws Exception;
    }

    /** Points user.home, user.dir and java.io.tmpdir at a new folder, lets prepare fill it, then starts main. */
    public static void start(Step prepare) throws Exception {
        home = Files.createTempDirectory("udxlog");
        Files.createDirectories(home.resolve("app"));
        Files.createDirectories(home.resolve("tmp"));
        // Set before main runs, so paths the program derives from these properties lie inside
        // home.
        System.setProperty("user.home", home.toString());
        System.setProperty("user.dir", home.resolve("app").toString());
        System.setProperty("java.io.tmpdir", home.resolve("tmp").toString());
        // no host is reachable here: requests go to a closed port on this machine
        System.setProperty("http.redirect", "http://127.0.0.1:9");
        prepare.run();
        launch();
    }

    /** Starts the program as its main method does and waits until the main page has finished its start. */
    public static void launch() throws Exception {
        main.main(new String[0]);
        // Up to 60 s. The main page's _timer1 running is taken as the end of the start.
        waitUntil(() -> b4xpages._manager != null && b4xpages._mainpage()._timer1.getEnabled(), 60);
    }

    public static <T> T fx(Callable<T> c) throws Exception {
        CompletableFuture<T> f = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                f.complete(c.call());
            } catch (Throwable t) {
                f.completeExceptionally(t);
            }
        });
        // Waits at most 30 s. An exception thrown by c comes back wrapped in an
        // ExecutionException.
        return f.get(30, TimeUnit.SECONDS);
    }

    public static void fxRun(Step s) throws Exception {
        fx(() -> {
            s.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the UI thread, holds. */
    public static void waitUntil(BooleanSupplier cond, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Each check runs through fx on the UI thread, so one check can itself take up to 30
            // s.
            if (fx(cond::getAsBoolean))
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached in " + seconds + " s");
    }

    /** The newest open dialog, or null. */
    public static DialogPane dialog() {
        for (int i = Window.getWindows().size() - 1; i >= 0; i--) {
            Window w = Window.getWindows().get(i);
            if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane)
                return (DialogPane) w.getScene().getRoot();
        }
        return null;
    }

    /** Waits for a dialog, picks item in its choice list if it has one, presses the button with this text; returns its text. */
    public static String answer(String button, int item) throws Exception {
        waitUntil(() -> dialog() != null, 10);
        return fx(() -> {
            DialogPane p = dialog();
            // Header and content joined by a newline, with a missing part taken as empty.
            String text = (p.getHeaderText() == null ? "" : p.getHeaderText()) + "\n" + (p.getContentText() == null ? "" : p.getContentText());
            // A negative item means no choice. A dialog whose list is not a ComboBox fails on this
            // cast.
            if (item >= 0)
                ((ComboBox<?>) p.lookup(".combo-box")).getSelectionModel().select(item);
            for (ButtonType b : p.getButtonTypes())
                if (b.getText().equals(button))
                    ((Button) p.lookupButton(b)).fire();
            return text;
        });
    }

    /** Fires the click later on the UI thread, where it may wait in a modal dialog or a file chooser. */
    public static void later(Step click) {
        Platform.runLater(() -> {
            try {
                click.run();
            } catch (Exception e) {
                // Thrown on the UI thread, so the test does not see it. It only notices the dialog
                // that never comes.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Answers the native file chooser that is opening: it is modal and holds the UI thread, so the keys come from
     * outside it. With no window manager here the keys go to the window that was focused last: a small window under
     * the pointer takes the focus and goes, so that the keys reach the chooser under the pointer. The chooser opens at
     * the top left corner, where no page window lies (a page window can stand above it). Then Ctrl+L (the
     * location field), the path pasted, Enter. While the UI thread stays held (the chooser opened late, on a busy
     * machine, and missed the keys), the keys are sent again.
     */
    public static void chooseFile(String path) throws Exception {
        java.awt.Robot r = new java.awt.Robot();
        r.setAutoDelay(40);
        // At most four tries of about 3.6 s of typing plus a 5 s wait each. If all fail, it
        // returns without an error.
        for (int attempt = 0; attempt < 4; attempt++) {
            typePath(r, path);
            java.util.concurrent.CountDownLatch free = new java.util.concurrent.CountDownLatch(1);
            // This runs only once the UI thread is free, that is, once the chooser has closed.
            Platform.runLater(free::countDown);
            if (free.await(5, TimeUnit.SECONDS))
                return;
        }
    }

    static void typePath(java.awt.Robot r, String path) throws Exception {
        r.mouseMove(10, 10);
        // Gives the chooser 3 s to open before the focus window appears.
        Thread.sleep(3000);
        java.awt.Frame focus = new java.awt.Frame();
        focus.setUndecorated(true);
        focus.setBounds(0, 0, 20, 20);
        focus.setVisible(true);
        focus.requestFocus();
        Thread.sleep(300);
        focus.dispose();
        java.awt.Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection(path), null);
        Thread.sleep(300);
        // Ctrl+L first, then Ctrl+V, each with Ctrl held only around its own key.
        for (int k : new int[] {java.awt.event.KeyEvent.VK_L, java.awt.event.KeyEvent.VK_V}) {
            r.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
            r.keyPress(k);
            r.keyRelease(k);
            r.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
        }
        Thread.sleep(500);
        r.keyPress(java.awt.event.KeyEvent.VK_ENTER);
        r.keyRelease(java.awt.event.KeyEvent.VK_ENTER);
    }
}
