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

/** J26: End saves the window positions and quits; the next start restores them. */
class WindowPosTest {
    /** Runs in its own JVM, since End quits it: prints the restored position, moves the window, presses End. */
    public static class Driver {
        public static void main(String[] args) throws Exception {
            AppHarness.launch();
            System.out.println("POS " + fx(() -> main._mainform.stage.getX() + " " + main._mainform.stage.getY()));
            AppHarness.fxRun(() -> {
                main._mainform.stage.setX(300);
                b4xpages._mainpage()._btn_end_click();
            });
            Thread.sleep(10000);
            System.exit(3);
        }
    }

    @Test
    void j26_endSavesThePositionsAndTheNextStartRestoresThem() throws Exception {
        Path home = Files.createTempDirectory("udxlog");
        File service = home.resolve("UDXLog_Win/Service").toFile();
        service.mkdirs();
        Map m = anywheresoftware.b4a.objects.streams.File.ReadMap(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "WindowPos_default.udx");
        m.Put("mainpage_left", 211.0);
        m.Put("mainpage_top", 122.0);
        anywheresoftware.b4a.objects.streams.File.WriteMap(service.getPath(), "WindowPos.udx", m);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Duser.home=" + home, "-Duser.dir=" + home, "-Djava.io.tmpdir=" + home, "-Dhttp.redirect=http://127.0.0.1:9",
                Driver.class.getName()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("POS 211.0 122.0"), out);
        Map saved = anywheresoftware.b4a.objects.streams.File.ReadMap(service.getPath(), "WindowPos.udx");
        assertEquals(300.0, Double.parseDouble(String.valueOf(saved.Get("mainpage_left"))));
    }
}
