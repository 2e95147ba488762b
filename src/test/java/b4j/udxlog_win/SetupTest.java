/*
 * Tests the setup page on one start of the program: settings, GPX files and reference downloads,
 * the call-name store and the news box. With method-name order they run as aNameList, gpxFiles,
 * gpxImport, settings, then theNews, so the status counts of the downloads add up within one test
 * and the lock test follows them. Saved settings are checked three ways: in Setup_UDX.db, on the
 * main page, and in a second JVM running Restart on the same home. Failures such as a non-GPX
 * file, an unknown prefix or a locked database must each show the same error message and leave no
 * data.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.answer;
import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.concurrent.TimeUnit;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The Setup page, GPX and reference downloads, info databases and news, on one start. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class SetupTest {
    /**
     * Main page, setup page and test home, shared by every test of the class.
     */
    static b4xmainpage mp;
    static setup_page sp;
    static Path home;

    /** Runs in its own JVM on the same home: a second start of the program, printing what it read. */
    public static class Restart {
        /**
         * The parent test starts this in a child process and reads its output for the BANDS and
         * FILE lines; System.exit ends the child so the parent's waitFor returns.
         */
        public static void main(String[] args) throws Exception {
            AppHarness.launch();
            System.out.println("BANDS " + fx(() -> b4xpages._mainpage()._spinner1.getItems().getObject()));
            System.out.println("FILE " + fx(() -> main._setuppage._varlogpfad + "|" + servicemodul._gendateiname()));
            System.exit(0);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        standin.HostsStandIn hosts = standin.HostsStandIn.start(0, null, null);
        AppHarness.start(() -> System.setProperty("http.redirect", hosts.baseUrl()));
        home = AppHarness.home;
        mp = fx(b4xpages::_mainpage);
        sp = main._setuppage;
        waitUntil(() -> mp._lbl_datum.getText().length() == 10, 5);
        fxRun(mp::_btn_call_setup_click);
        // Waiting until the setup has been read keeps the tests from writing fields the page is
        // still filling.
        waitUntil(() -> b4xpages._getnativeparent(sp).stage.isShowing() && !sp._read_setup_running, 5);
    }

    /** The rows of the query, columns joined by "|", as text; "" when the file cannot be read. */
    static String rows(File db, String sql) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The query runs before the existence check. Any failure, such as a missing table, gives
        // "", as does a file that does not exist afterwards.
        try (var c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + db); var rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                out.add(sb.toString());
            }
        } catch (Exception e) {
            return "";
        }
        return db.exists() ? out.toString() : "";
    }

    static File service(String name) {
        // Every store these tests read is in the program's service folder.
        return new File(starter._pfad_service, name);
    }

    @Test
    void settingsAreSavedSteerTheMainPageAndSurviveARestart() throws Exception {
        Path logs = home.resolve("MeineLogs");
        fxRun(() -> {
            sp._txt_logpfad.setText(logs.toString());
            // Save mode index 1 is what the expected row stores as SaveMode 1.
            sp._spinnersavemode._setselectedindex(1);
            sp._spn_dateiformat._setselectedindex(sp._spn_dateiformat._indexof("UDXLog_mm_yyyy"));
            for (Node n : sp._pnl_baender.getObject().getChildren())
                if (((CheckBox) n).getText().equals("70cm"))
                    ((CheckBox) n).setSelected(false);
            sp._btn_save_click();
        });
        // group_concat follows the key order Band_70cm, SaveFormat, SaveMode, SetUp3_LogPfad, so
        // the unchecked band reads 0, followed by the format, the mode and the folder.
        assertEquals("[0|UDXLog_mm_yyyy|1|" + logs + "]", rows(service("Setup_UDX.db"), "SELECT group_concat(value, '|') FROM (SELECT value FROM Setup"
                + " WHERE key IN ('Band_70cm','SaveMode','SaveFormat','SetUp3_LogPfad') ORDER BY key)"));
        // the main page: no 70cm in the band list, a QSO goes to the monthly file in the new folder
        assertFalse(fx(() -> mp._spinner1.getItems().getObject().toString()).contains("70cm"));
        fxRun(() -> {
            mp._spinner1.setSelectedIndex(mp._spinner1.getItems().IndexOf("2m"));
            mp._lbl_call.setText("DL1ABC");
            mp._btn_save_click();
        });
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        // The expected monthly file name is built from the UTC month, with two digits, and the
        // year.
        String file = String.format("UDXLog_%02d_%d.db", now.getMonthValue(), now.getYear());
        waitUntil(() -> rows(logs.resolve(file).toFile(), "SELECT Call, Band FROM log").equals("[DL1ABC|2m]"), 10);
        Thread.sleep(1500);
        // the messages of the save are closed
        fxRun(() -> {
            while (AppHarness.dialog() != null)
                AppHarness.dialog().getScene().getWindow().hide();
        });
        // a second start reads the same
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Duser.home=" + home, "-Duser.dir=" + home.resolve("app"), "-Djava.io.tmpdir=" + home.resolve("tmp"),
                "-Dhttp.redirect=http://127.0.0.1:9", Restart.class.getName()).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // The band list must start with 2m and lack 70cm, and the folder and file name must match
        // the ones written above.
        assertTrue(out.contains("BANDS [2m") && !out.contains("70cm") && out.contains("FILE " + logs + "|" + file), out);
    }

    @Test
    void gpxFilesAndReferenceDownloadsFillBergePos() throws Exception {
        Files.writeString(home.resolve("zwei.gpx"), "<?xml version=\"1.0\"?><gpx>"
                + "<wpt lat=\"50.4297\" lon=\"12.9542\"><name>DM/SX-001</name><cmt>Fichtelberg</cmt><ele>1215</ele></wpt>"
                + "<wpt lat=\"50.5122\" lon=\"12.6417\"><name>DM/SX-002</name><cmt>Auersberg JO60EM</cmt><ele>1019</ele></wpt></gpx>");
        Files.writeString(home.resolve("notiz.gpx"), "Fichtelberg 1215 m, Auersberg 1019 m");
        fxRun(() -> {
            sp._txt_gpx_datei.setText(home.resolve("zwei.gpx").toString());
            sp._btn_gpx_import_click();
        });
        // The status label shows the total entry count; after this first import it is 2.
        waitUntil(() -> sp._lbl_ref_status.getText().endsWith(" 2 Einträge"), 10);
        // trim allows for spaces left in Cmt once the locator is split off, so the second name
        // compares as Auersberg.
        assertEquals("[DM/SX-001|Fichtelberg|1215, DM/SX-002|Auersberg|1019]",
                rows(service("BergePos.db"), "SELECT Berg, trim(Cmt), Ele FROM Berge ORDER BY Berg"));
        // the locators written with the import are read again by the next list load
        assertTrue(Files.readString(service("gma_locator.txt").toPath()).contains("DM/SX-002=JO60EM"));
        // Saving reloads the locator list from gma_locator.txt into starter._liste_gma.
        fxRun(sp::_btn_save_click);
        assertEquals("JO60EM", fx(() -> starter._liste_gma.Get("DM/SX-002")));
        // a file that is not GPX is refused
        fxRun(() -> {
            sp._txt_gpx_datei.setText(home.resolve("notiz.gpx").toString());
            sp._btn_gpx_import_click();
        });
        // The text file with a .gpx name is refused with the load error.
        assertTrue(answer("OK", -1).contains("Die Daten konnten nicht geladen werden."));
        // the summits of a prefix from the reference service, and a GPX file downloaded from it
        fxRun(() -> {
            sp._txt_ref_prefix.setText("dm/bm");
            sp._btn_gma_download_click();
        });
        // The lower-case prefix is accepted; the total goes from 2 to 10, which is 8 DM/BM
        // summits.
        waitUntil(() -> sp._lbl_ref_status.getText().endsWith(" 10 Einträge"), 10);
        assertEquals("[8]", rows(service("BergePos.db"), "SELECT count(*) FROM Berge WHERE Berg LIKE 'DM/BM-00%'"));
        fxRun(() -> {
            sp._txt_ref_prefix.setText("OE/ST");
            sp._btn_gpx_download_click();
        });
        // The total goes from 10 to 17, which is the 7 OE/ST summits of the downloaded GPX file.
        waitUntil(() -> sp._lbl_ref_status.getText().endsWith(" 17 Einträge"), 10);
        assertEquals("[7]", rows(service("BergePos.db"), "SELECT count(*) FROM Berge WHERE Berg LIKE 'OE/ST-00%'"));
        // a prefix the host does not know: the retry's failure is reported, the progress timer stops
        fxRun(() -> {
            sp._txt_ref_prefix.setText("XX/YY");
            sp._btn_gpx_download_click();
        });
        assertTrue(answer("OK", -1).contains("Die Daten konnten nicht geladen werden."));
        // After the failed retry the download timer must be off.
        assertFalse(fx(gpx_service._timer_dl::getEnabled));
        // the mills of one region: the country list first, then the chosen entry
        fxRun(() -> {
            sp._spn_ar_tabelle.setSelectedIndex(2);
            sp._btn_ar_liste_click();
        });
        // The entry list is loaded in the background, so DL/SN can be selected only once it
        // appears.
        waitUntil(() -> sp._spn_ar.getItems().IndexOf("DL/SN") >= 0, 10);
        fxRun(() -> {
            sp._spn_ar.setSelectedIndex(sp._spn_ar.getItems().IndexOf("DL/SN"));
            sp._btn_ar_update_click();
        });
        // The total goes from 17 to 20, which is the 3 entries of the chosen region.
        waitUntil(() -> sp._lbl_ref_status.getText().endsWith(" 20 Einträge"), 10);
        assertEquals("[3]", rows(service("BergePos.db"), "SELECT count(*) FROM Berge WHERE Berg LIKE '%DLM-00%'"));
    }

    @Test
    void gpxImportIntoALockedDatabaseIsReportedAsFailure() throws Exception {
        Files.writeString(home.resolve("eins.gpx"), "<?xml version=\"1.0\"?><gpx>"
                + "<wpt lat=\"50.4297\" lon=\"12.9542\"><name>DM/SX-003</name><cmt>Keilberg</cmt><ele>1244</ele></wpt></gpx>");
        // another program holds the write lock of BergePos.db while the file is imported
        try (var c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + service("BergePos.db"))) {
            // BEGIN IMMEDIATE takes the write lock and keeps it until this connection closes at
            // the end of the try block.
            c.createStatement().execute("BEGIN IMMEDIATE");
            fxRun(() -> {
                sp._txt_gpx_datei.setText(home.resolve("eins.gpx").toString());
                sp._btn_gpx_import_click();
            });
            assertTrue(answer("OK", -1).contains("Die Daten konnten nicht geladen werden."));
        }
        // After the lock is released, the summit is still missing, so the failed import left no
        // row.
        assertEquals("[0]", rows(service("BergePos.db"), "SELECT count(*) FROM Berge WHERE Berg = 'DM/SX-003'"));
    }

    @Test
    void aNameListImportsFillsTheMainPageExportsAndIsDeleted() throws Exception {
        // One line uses ":" and the other "=", and both must be imported.
        Files.writeString(home.resolve("namen.txt"), "DL7ABC:Werner\nDK3XY=Uwe\n");
        fxRun(() -> {
            sp._spn_zinfo.setSelectedIndex(0);
            sp._txt_zinfo_datei.setText(home.resolve("namen.txt").toString());
            sp._btn_zinfo_import_click();
        });
        assertTrue(answer("OK", -1).contains("Importiert: 2, Fehler: 0"));
        assertEquals("[DK3XY|Uwe, DL7ABC|Werner]", rows(service("CallName.db"), "SELECT key, value FROM Infos ORDER BY key"));
        fxRun(() -> mp._lbl_call.setText("DL7ABC"));
        waitUntil(() -> mp._box_name.getText().equals("Werner"), 5);
        // The call field is cleared so it does not carry over to later tests.
        fxRun(() -> mp._lbl_call.setText(""));
        // export writes the list back
        fxRun(() -> {
            sp._txt_zinfo_datei.setText(home.resolve("export.txt").toString());
            sp._btn_zinfo_export_click();
        });
        answer("OK", -1);
        // The export writes each pair with ":", whichever separator it was imported with.
        assertTrue(Files.readAllLines(home.resolve("export.txt")).containsAll(java.util.List.of("DL7ABC:Werner", "DK3XY:Uwe")));
        // one call, then the whole database
        fxRun(() -> {
            // The call is typed in lower case and still deletes the upper-case key.
            sp._txt_zinfo_call.setText("dk3xy");
            sp._btn_zinfo_deletecall_click();
        });
        answer("OK", -1);
        assertEquals("[DL7ABC]", rows(service("CallName.db"), "SELECT key FROM Infos"));
        fxRun(sp::_btn_zinfo_deletedb_click);
        // Deleting the whole store is confirmed with "Ja"; both the table and the in-memory map
        // starter._callname must end empty.
        answer("Ja", -1);
        waitUntil(() -> rows(service("CallName.db"), "SELECT count(*) FROM Infos").equals("[0]") && starter._callname.getSize() == 0, 5);
    }

    /**
     * Text of the mark-read button, set by the news test before newsRead is used.
     */
    static String read;

    static Button newsRead() {
        // A button that has left its scene no longer counts, so null means the news box is closed.
        for (Node n : ((Node) sp._root.getObject()).lookupAll(".button"))
            if (n instanceof Button b && b.getText().equals(read) && b.getScene() != null)
                return b;
        return null;
    }

    @Test
    void theNewsAreShownUntilMarkedRead() throws Exception {
        read = main._loc._localize("txt_news_gelesen");
        fxRun(sp::_btn_news_click);
        waitUntil(() -> newsRead() != null, 10);
        // both buttons of the news box lie inside the setup window
        for (String text : new String[] {"o.K.", read})
            assertTrue(fx(() -> ((Node) sp._root.getObject()).lookupAll(".button").stream().anyMatch(n -> n instanceof Button b && b.getText().equals(text)
                    && b.localToScene(b.getBoundsInLocal()).getMaxY() <= b.getScene().getHeight())), text);
        fxRun(() -> newsRead().fire());
        // Marking as read closes the box and writes Show_News.udx.
        waitUntil(() -> newsRead() == null && service("Show_News.udx").exists(), 5);
        assertEquals("3", Files.readString(service("Show_News.udx").toPath()).trim());
        // nothing new: no news the next time
        fxRun(sp::_btn_news_click);
        Thread.sleep(1000);
        // After a one-second wait no news box may have opened.
        assertEquals(null, fx(SetupTest::newsRead));
    }
}
