/*
 * Runs the program twice in fresh JVMs that share one temporary home, to check that End stores
 * window positions and the next start restores them. The first start restores a main page position
 * placed in WindowPos.udx beforehand, then opens the info and map pages, moves all three windows
 * and presses End. The second start must print exactly the positions the first one set.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.objects.collections.Map;

import org.junit.jupiter.api.Test;

/** End saves the window positions of the open pages and quits; the next start restores them. */
class WindowPosTest {
    /** Runs in its own JVM, since End quits it: prints the restored positions, opens and moves the windows, presses End. */
    public static class Driver {
        static String pos(Object page) {
            javafx.stage.Stage st = b4xpages._getnativeparent(page).stage;
            return st.getX() + " " + st.getY();
        }

        public static void main(String[] args) throws Exception {
            AppHarness.launch();
            // The first start's expected line ends right after the main page's position, so only
            // that position is checked there.
            System.out.println("POS " + fx(() -> pos(b4xpages._mainpage()) + " " + pos(main._page_info) + " " + pos(main._page_osm_karte)));
            AppHarness.fxRun(() -> {
                // The info and map pages are opened before their stages are moved, so End has open
                // pages whose positions it can save.
                b4xpages._mainpage()._btn_info_click();
                b4xpages._mainpage()._view_karte.setChecked(true);
                // Only X of the main window moves, so the second start expects 300.0 with the Y of
                // 122.0 left from the first start.
                main._mainform.stage.setX(300);
                b4xpages._getnativeparent(main._page_info).stage.setX(311);
                b4xpages._getnativeparent(main._page_info).stage.setY(133);
                b4xpages._getnativeparent(main._page_osm_karte).stage.setX(322);
                b4xpages._getnativeparent(main._page_osm_karte).stage.setY(144);
                b4xpages._mainpage()._btn_end_click();
            });
            Thread.sleep(10000);
            // Reached only if End has not quit within ten seconds; exit code 3 then fails the exit
            // value check of the test.
            System.exit(3);
        }
    }

    @Test
    void endSavesThePositionsAndTheNextStartRestoresThem() throws Exception {
        Path home = Files.createTempDirectory("udxlog");
        File service = home.resolve("UDXLog_Win/Service").toFile();
        service.mkdirs();
        // The default position map from the assets, with the main page moved to 211, 122, is
        // written into the service folder of the new home before the first start.
        Map m = anywheresoftware.b4a.objects.streams.File.ReadMap(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "WindowPos_default.udx");
        m.Put("mainpage_left", 211.0);
        m.Put("mainpage_top", 122.0);
        anywheresoftware.b4a.objects.streams.File.WriteMap(service.getPath(), "WindowPos.udx", m);
        // One expected line per start; both starts use the same home, so the second reads what End
        // saved in the first.
        for (String pos : new String[] {"POS 211.0 122.0 ", "POS 300.0 122.0 311.0 133.0 322.0 144.0"}) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                    "-Duser.home=" + home, "-Duser.dir=" + home, "-Djava.io.tmpdir=" + home, "-Dhttp.redirect=http://127.0.0.1:9",
                    Driver.class.getName()).redirectErrorStream(true).start();
            // The output is read to its end before waiting, so the child cannot block on a full
            // pipe while the test waits for it to exit.
            String out = new String(p.getInputStream().readAllBytes());
            assertTrue(p.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, p.exitValue(), out);
            assertTrue(out.contains(pos), out);
        }
    }
}
