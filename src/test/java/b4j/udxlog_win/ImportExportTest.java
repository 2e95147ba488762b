/*
 * Drives the running program through its own pages and dialogs, the way a user would, and checks
 * the SQLite files and text files it writes. A single program start is shared by all tests, so
 * they run in name order and build on each other. Test b puts two QSOs into the current log, and
 * test d exports exactly those two. The dialogs and file choosers are answered through AppHarness:
 * choices are picked from the UI thread, and paths are typed from outside it.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.answer;
import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Import, export and merge on one start of the program, in this order, from the main page's buttons. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ImportExportTest {
    static b4xmainpage mp;
    static File dir;

    @BeforeAll
    static void start() throws Exception {
        AppHarness.start(() -> {
        });
        // The main page is fetched on the UI thread, and every import, export and merge starts
        // from its buttons.
        mp = fx(b4xpages::_mainpage);
        dir = Files.createDirectories(AppHarness.home.resolve("daten")).toFile();
    }

    /**
     * Gives the query's rows as text in the shape the assertions compare, for example
     * [DL2AA|DM/SX-002, DL3BB|DM/SX-004].
     */
    static String rows(File db, String sql) throws Exception {
        return QsoTest.rows(db, sql).toString();
    }

    static File log(String name, String... values) throws Exception {
        File f = new File(dir, name);
        // Writes the file directly through JDBC rather than through the program, so a test can
        // prepare source files of any content.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + f); Statement st = c.createStatement()) {
            // The table is created with the program's own statement, so its columns match what
            // import, export and merge expect.
            st.execute(starter._tablegenquery);
            // Each value is a ready SQL value list in the order of the ten columns named here,
            // with Datum as yyyyMMdd.
            for (String v : values)
                st.execute("INSERT INTO log (Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES (" + v + ")");
        }
        return f;
    }

    /** The main page's Import: the format (0 ADIF, 1 SQL), the source file, the target (0 current log, 2 new file). */
    static String importiere(int was, File quelle, int wohin, File ziel) throws Exception {
        // The click waits in modal dialogs on the UI thread, so it is only queued, and the answers
        // below come from this thread.
        AppHarness.later(mp::_btn_call_import_click);
        answer("OK", was);
        AppHarness.chooseFile(quelle.getPath());
        answer("OK", wohin);
        // Target 0 writes into the current log without opening a second chooser, so ziel is only
        // typed in for a new file.
        if (wohin == 2)
            AppHarness.chooseFile(ziel.getPath());
        // The last message is returned so that the caller can check its counts.
        return answer("OK", -1);
    }

    /** Presses o.k. in the program's message; the file chooser it leads to holds the UI thread, so the press is not waited for. */
    static void okLater() throws Exception {
        AppHarness.waitUntil(() -> AppHarness.dialog() != null, 10);
        // The click is queued instead of waited for, because the file chooser that follows would
        // hold the UI thread past the fx timeout.
        AppHarness.later(() -> ((javafx.scene.control.Button) AppHarness.dialog().lookupButton(AppHarness.dialog().getButtonTypes().get(0))).fire());
    }

    @Test
    void a_anAdifFileOfThreeQsosImportsIntoANewLogFile() throws Exception {
        File adi = new File(dir, "drei.adi");
        Files.writeString(adi.toPath(), "Export\n<adif_ver:5>3.1.4 <eoh>\n"
                + "<call:5>DK2XY <qso_date:8>20240501 <time_on:4>1200 <band:2>2M <mode:2>FM <rst_sent:2>59 <rst_rcvd:2>57 "
                + "<my_sota_ref:9>DM/SX-001 <sota_ref:9>DM/SX-003 <gridsquare:6>JO60UR <eor>\n"
                + "<call:6>DL1ABC <qso_date:8>20240501 <time_on:6>120500 <band:4>70cm <mode:3>SSB <rst_sent:2>59 <rst_rcvd:2>59 <EOR>\n"
                + "<call:5>OK1AB <qso_date:8>20240502 <time_on:4>0930 <band:2>2m <mode:2>CW <comment:3>tnx <eor>\n");
        File neu = new File(dir, "neu.db");
        assertTrue(importiere(0, adi, 2, neu).contains("3 QSOs importiert"));
        // Times become hh:mm ("1200" becomes 12:00, "120500" becomes 12:05) and band "2M" becomes
        // "2m". Fields missing from a record stay empty, and the tags not mapped to a column
        // (gridsquare, comment) are kept in Kommentar.
        assertEquals("[20240501|12:00|DK2XY|59|57|2m|FM|DM/SX-001|DM/SX-003|<gridsquare:6>JO60UR, "
                + "20240501|12:05|DL1ABC|59|59|70cm|SSB|||, 20240502|09:30|OK1AB|||2m|CW|||<comment:3>tnx]",
                rows(neu, "SELECT Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log ORDER BY id"));
        assertTrue(fx(() -> main._page_import._lbl_status.getText()).contains("3 QSOs"));
    }

    @Test
    void b_aLogDatabaseImportsIntoTheCurrentLog() throws Exception {
        File quelle = log("quelle.db", "'20240601','10:00','DL2AA','59','59','2m','FM','DM/SX-001','DM/SX-002','<gridsquare:6>JO60JL'",
                "'20240601','10:10','DL3BB','59012','59034','70cm','FM','DM/SX-001','DM/SX-004','<gridsquare:6>JO60QN'");
        // The current log is the file the log view has loaded. The test appends to it, and the
        // later export tests read it.
        File aktuell = new File(main._page_logview._varlogtoload_pfad, main._page_logview._varlogtoload_file);
        assertTrue(importiere(1, quelle, 0, aktuell).contains("2 QSOs importiert"));
        assertEquals("[DL2AA|DM/SX-002, DL3BB|DM/SX-004]", rows(aktuell, "SELECT Call, zumBerg FROM log ORDER BY id"));
    }

    @Test
    void c_anAdifFileWithoutRecordsImportsNothingAndSaysSo() throws Exception {
        File adi = new File(dir, "leer.adi");
        Files.writeString(adi.toPath(), "Nur Kopf\n<adif_ver:5>3.1.4 <programid:4>Test <eoh>\n");
        File ziel = new File(dir, "leer.db");
        assertTrue(importiere(0, adi, 2, ziel).contains("Keine QSOs in leer.adi"));
        // An import with no records must not leave an empty database behind.
        assertFalse(ziel.exists());
    }

    @Test
    void d_theExportPageWritesSummitMapsCabrilloAndEdi() throws Exception {
        fxRun(() -> mp._btn_call_export_click());
        export_page p = main._page_export;
        String name = fx(() -> p._txt_name.getText());
        // The export name defaults to the current log's file name without ".db".
        assertEquals(main._page_logview._varlogtoload_file.replace(".db", ""), name);
        fxRun(() -> p._btn_karte_click());
        assertTrue(answer("OK", -1).contains("Summits_Activated_" + name + ".htm"));
        String akt = Files.readString(new File(starter._pfad_karten, "Summits_Activated_" + name + ".htm").toPath());
        String wrk = Files.readString(new File(starter._pfad_karten, "Summits_Worked_" + name + ".htm").toPath());
        // DM/SX-001 is the vomBerg of both QSOs from test b on 2m and 70cm, yet it appears under
        // 2m, and only once as activated.
        assertTrue(akt.contains("\"2m\": [{lat: 50.4287, lon:12.9541 , BergName:\"DM/SX-001\"}"), akt);
        assertTrue(wrk.contains("name:\"DM/SX-002\"") && wrk.contains("name:\"DM/SX-004\"") && !wrk.contains("const bandData = {};"), wrk);
        // one summit activated, two worked
        assertEquals("1|2", karte._sumexport.Get("Akt") + "|" + karte._sumexport.Get("Wrk"));
        fxRun(() -> {
            p._txt_ordner.setText(dir.getPath());
            p._txt_call.setText("dm1ab");
            p._txt_locator.setText("JO60LK");
            p._txt_contest.setText("Test");
            p._btn_cabrillo_click();
        });
        assertTrue(answer("OK", -1).contains("Cabrillo: 2 QSOs"));
        String cbr = Files.readString(new File(dir, name + ".cbr").toPath());
        assertTrue(cbr.startsWith("START-OF-LOG: 3.0\nCREATED-BY: UDXLog Win") && cbr.contains("CALLSIGN: DM1AB\n") && cbr.endsWith("END-OF-LOG:\n"), cbr);
        // "59012" is split into RST 59 and serial 012, and band 2m is written as 144 and 70cm as
        // 432. With no serial, the locator moves into the serial's column.
        assertTrue(cbr.contains("QSO:   144 FM 2024-06-01 1000 DM1AB         59  JO60LK     DL2AA         59  JO60JL"), cbr);
        assertTrue(cbr.contains("QSO:   432 FM 2024-06-01 1010 DM1AB         59  012 JO60LK DL3BB         59  034 JO60QN"), cbr);
        fxRun(() -> p._btn_edi_click());
        // There is one EDI file per band. Each holds one of the two QSOs, and the 70cm one is read
        // below.
        assertTrue(answer("OK", -1).contains(name + "_2m.edi: 1 QSOs"));
        String edi = Files.readString(new File(dir, name + "_70cm.edi").toPath());
        assertTrue(edi.startsWith("[REG1TEST;1]\nTName=Test\nTDate=20240601;20240601\nPCall=DM1AB\nPWWLo=JO60LK\nPBand=432MHz\n"), edi);
        assertTrue(edi.contains("[QSORecords;1]\n240601;1010;DL3BB;6;59;012;59;034;;JO60QN;"), edi);
        // two files picked, the later one first: TDate is the earliest and the latest date written
        File spaet = log("spaet.db", "'20240402','10:00','DL6FF','59','59','2m','FM','','',''");
        File frueh = log("frueh.db", "'20240317','11:00','DL7GG','59','59','2m','FM','','',''");
        fxRun(() -> {
            // The output file is named after the first file in the list, so it is spaet_2m.edi,
            // although frueh holds the earlier QSO.
            p._dateien_setzen(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {spaet.getPath(), frueh.getPath()}));
            p._btn_edi_click();
        });
        answer("OK", -1);
        assertTrue(Files.readString(new File(dir, "spaet_2m.edi").toPath()).contains("\nTDate=20240317;20240402\n"));
    }

    @Test
    void e_aLogFileMergedIntoAnotherAddsItsRows() throws Exception {
        // Fresh files are used so that the merge does not depend on the current log's rows.
        File a = log("a.db", "'20240701','08:00','DL4CC','59','59','2m','FM','','',''", "'20240701','08:05','DL5DD','59','59','2m','FM','','',''");
        File b = log("b.db", "'20240702','09:00','OE3EE','599','599','20m','CW','','',''");
        // Zusammenführen: append to an existing file, the file to add, then the file it is added to
        AppHarness.later(mp::_btn_merge_click);
        // Item 1 of the first choice list selects appending. Each following message is confirmed
        // before its chooser opens: first the file to add, then the file that receives its rows.
        answer("OK", 1);
        okLater();
        AppHarness.chooseFile(b.getPath());
        okLater();
        AppHarness.chooseFile(a.getPath());
        assertTrue(answer("OK", -1).contains("Zusammenf\u00fcgen Fertig"));
        // The rows of b come after those of a, in id order.
        assertEquals("[DL4CC, DL5DD, OE3EE]", rows(a, "SELECT Call FROM log ORDER BY id"));
    }

    @Test
    void f_theSummitMapKeepsAPositionFromALocatorAndEndsWithoutItsFolder() throws Exception {
        export_page p = main._page_export;
        // own and worked position given as locators, no summit reference
        File loc = log("loc.db", "'20240801','07:00','DL1LOC','59','59','2m','FM','','','<my_gridsquare:6>JO60LK<gridsquare:6>JO62QM'");
        fxRun(() -> {
            p._dateien_setzen(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {loc.getPath()}));
            p._btn_karte_click();
        });
        answer("OK", -1);
        String akt = Files.readString(new File(starter._pfad_karten, "Summits_Activated_loc.htm").toPath());
        // The centre of JO60LK: latitude 14×10−90 + 10/24 + 1/48 = 50.4375, and longitude 9×20−180
        // + 6×2 + 11/12 + 1/24 = 12.9583.
        assertTrue(akt.matches("(?s).*\\{lat: 50\\.4375, lon:12\\.9583\\d* , BergName:\"JO60LK\"}.*"), akt);
        String wrk = Files.readString(new File(starter._pfad_karten, "Summits_Worked_loc.htm").toPath());
        assertTrue(wrk.matches("(?s).*\\{lat: 52\\.52\\d*, lon:13\\.37\\d* , name:\"JO62QM\"}.*"), wrk);
        // the map folder gone: the export still ends with its message and closes its database
        File karten = new File(starter._pfad_karten), weg = new File(karten.getParentFile(), "Karten_weg");
        // The map folder is renamed, not deleted, so that it can be put back.
        assertTrue(karten.renameTo(weg));
        try {
            fxRun(() -> p._btn_karte_click());
            assertTrue(answer("OK", -1).contains("Karten geschrieben"));
            // Even with the folder gone, the map database must end closed.
            assertFalse(fx(karte._sql_k::IsInitialized));
        } finally {
            // The folder is restored even after a failed check, because later exports write into
            // it.
            weg.renameTo(karten);
        }
    }
}
