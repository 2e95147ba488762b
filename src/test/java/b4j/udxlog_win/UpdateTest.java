package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.answer;
import static b4j.udxlog_win.AppHarness.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.DialogPane;

import org.junit.jupiter.api.Test;

/** The version check at start offers a newer version; accepted, it is downloaded, run, and the program quits. */
class UpdateTest {
    /** Runs in its own JVM, since the update quits it: prints the offer; with "accept", takes it. */
    public static class Driver {
        /**
         * Anything thrown is printed to stdout, which the parent collects and shows when it fails.
         */
        public static void main(String[] args) {
            try {
                drive(args);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            // Reaching this line means the update did not quit the program. Exit code 2 then fails
            // the exit-value check in run.
            System.exit(2);
        }

        static void drive(String[] args) throws Exception {
            AppHarness.launch();
            DialogPane offer = fx(AppHarness::dialog);
            System.out.println("OFFER " + (offer == null ? "none" : offer.getContentText().replace('\n', ' ')));
            // Without an argument only the offer is printed, and the process ends with 0.
            if (args.length == 0)
                System.exit(0);
            // "Download" opens the native folder chooser in ~/Downloads, which holds the UI thread until it closes;
            // Enter, typed as a user would, takes that folder
            Thread click = new Thread(() -> {
                try {
                    answer("Download", -1);
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            });
            click.start();
            Robot robot = new Robot();
            // Gives the chooser time to open before the first Enter.
            Thread.sleep(1500);
            // At most 10 presses, 3 s apart. The loop stops once the click has returned.
            for (int i = 0; i < 10 && click.isAlive(); i++) {
                robot.keyPress(KeyEvent.VK_ENTER);
                robot.keyRelease(KeyEvent.VK_ENTER);
                click.join(3000);
            }
            AppHarness.waitUntil(() -> AppHarness.dialog() != null, 20);
            System.out.println("PROGRESS " + fx(() -> servicemodul._lbl_progdiagbar.getText()));
            // the program is made for Windows, which runs a downloaded installer as it is; here the user first
            // makes the downloaded script executable, then says yes to installing it
            new File(System.getProperty("user.home"), "Downloads/update.sh").setExecutable(true);
            answer(fx(() -> main._loc._localize("txt_ja")), -1);
            // The program is expected to exit during this sleep. Otherwise main ends with 2.
            Thread.sleep(20000);
        }
    }

    /** Starts the program in a new home (no LastVersionCheck.udx, so the comparison is due) against the stand-in with this version, or none. */
    static Path run(String version, String... args) throws Exception {
        // Each run gets a fresh temporary home. It is not deleted afterwards.
        Path home = Files.createTempDirectory("udxlog");
        Files.createDirectories(home.resolve("Downloads"));
        Path dl = Files.createDirectories(home.resolve("server"));
        // The script writes "mark" next to itself. After the download that is ~/Downloads/mark,
        // which the test checks.
        Files.writeString(dl.resolve("update.sh"), "#!/bin/sh\necho installed > \"$(dirname \"$0\")/mark\"\n");
        Files.writeString(home.resolve("version.txt"), "NormVersion=" + version + "\nPfad_N_Version=update.sh\n");
        // With a null version nothing is served, and http.redirect points at port 9 on loopback,
        // so the version check fails.
        standin.HostsStandIn hosts = version == null ? null : standin.HostsStandIn.start(0, home.resolve("version.txt"), dl);
        java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Duser.home=" + home, "-Duser.dir=" + home, "-Djava.io.tmpdir=" + home,
                "-Dhttp.redirect=" + (hosts == null ? "http://127.0.0.1:9" : hosts.baseUrl()), Driver.class.getName()));
        cmd.addAll(java.util.List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(home.resolve("out.txt").toFile()).start();
        // Waits at most 90 s. destroyForcibly runs in every case, so a hung child never outlives
        // the test.
        boolean ended = p.waitFor(90, TimeUnit.SECONDS);
        p.destroyForcibly();
        if (hosts != null)
            hosts.stop();
        assertTrue(ended && p.exitValue() == 0, out(home));
        return home;
    }

    static String out(Path home) throws Exception {
        return Files.readString(home.resolve("out.txt"));
    }

    @Test
    void aNewerVersionIsOfferedDownloadedRunAndTheProgramQuits() throws Exception {
        Path home = run("3.3.0", "accept");
        String out = out(home);
        // The match stops before the umlaut, so it holds in whatever charset the child writes its
        // output.
        assertTrue(out.contains("OFFER Neue Version 3.3.0 ist verf"), out);
        // the bar dialog of the download was shown (a file this small on loopback is done before its first step)
        assertTrue(out.contains("PROGRESS Download update.sh"), out);
        assertEquals("installed", Files.readString(home.resolve("Downloads/mark")).trim(), out);
        assertTrue(out.contains("Install Completed, Exit Code: 0"), out);

        // 3.2.1 is not offered, yet the check is recorded in LastVersionCheck.udx.
        home = run("3.2.1");
        assertTrue(out(home).contains("OFFER none"), out(home));
        assertTrue(Files.exists(home.resolve("UDXLog_Win/Service/LastVersionCheck.udx")));
        // the stand-in down: the start goes on, the comparison stays due
        home = run(null);
        out = out(home);
        assertTrue(out.contains("OFFER none") && out.contains("getVersion_J.php failed"), out);
        // A failed check writes no LastVersionCheck.udx, so the next start compares again.
        assertFalse(Files.exists(home.resolve("UDXLog_Win/Service/LastVersionCheck.udx")));
    }
}
