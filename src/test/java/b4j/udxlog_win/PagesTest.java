/*
 * Checks four secondary pages against one shared start of the program. The setup writes a two-row
 * station table and a two-waypoint GPX file into the test home, imports the GPX list through the
 * GPX service, and saves three QSOs from the main page. Each test opens one page with its
 * main-page button and compares the page's list, counter label or window state with what those
 * three rows and two summits must give. The helpers rows and logFile read the databases over JDBC,
 * so the assertions check stored data as well as the screen.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SBW, QSL, summit data and info page, on one start with a typed log and an imported GPX list. */
class PagesTest {
    /**
     * The main page, fetched once in start and shared by every test of the class.
     */
    static b4xmainpage mp;

    @BeforeAll
    static void start() throws Exception {
        AppHarness.start(() -> {
            // the station list of the SBW is a file the user brings along; the program only reads it
            File service = AppHarness.home.resolve("UDXLog_Win/Service").toFile();
            service.mkdirs();
            // The two Ref_St rows pair each tower reference with a station name; the SBW test
            // expects each reference to be listed as "reference (station)".
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(service, "TPSX_Abrechnung.db"))) {
                c.createStatement().execute("CREATE TABLE Ref_St (Ref TEXT, Station TEXT)");
                c.createStatement().execute("INSERT INTO Ref_St VALUES ('TPSX-001','Turm Rochlitz'),('TPSX-002','Turm Augustusburg')");
            }
            // The second waypoint's cmt holds a locator after the name, which the summit page must
            // show as its own column ("Auersberg  JO60EM").
            Files.writeString(AppHarness.home.resolve("summits.gpx"), "<?xml version=\"1.0\"?><gpx>"
                    + "<wpt lat=\"50.4297\" lon=\"12.9542\"><name>DM/SX-001</name><cmt>Fichtelberg</cmt><ele>1215</ele></wpt>"
                    + "<wpt lat=\"50.5122\" lon=\"12.6417\"><name>DM/SX-002</name><cmt>Auersberg JO60EM</cmt><ele>1019</ele></wpt></gpx>");
        });
        mp = fx(b4xpages::_mainpage);
        // A 10-character date label (two digits, separator, two digits, separator, four digits) is
        // taken as the sign that the main page has finished starting.
        waitUntil(() -> mp._lbl_datum.getText().length() == 10, 5);
        // the GPX import, as the setup page starts it
        fxRun(() -> {
            // The service reads these fields when it starts, so they are set before _service_start
            // and in the same FX call.
            gpx_service._dowhat = "Parse";
            gpx_service._parsfile_pfad = AppHarness.home.toString();
            gpx_service._parsfile_datei = "summits.gpx";
            gpx_service._service_start();
        });
        // The import runs in the background; the three saves wait until Berge holds both
        // waypoints, which rows returns as "[2]".
        waitUntil(() -> rows(new File(starter._pfad_service, "BergePos.db"), "SELECT count(*) FROM Berge").equals("[2]"), 10);
        // Each triple is from-reference, call, to-reference. The first two QSOs carry a TPSX
        // reference and the third does not, so the SBW page must list 2 QSOs with 2 distinct
        // references, TPSX-001 and TPSX-002.
        String[][] qsos = {{"TPSX-001", "DL1ABC", "DM/SX-001"}, {"TPSX-001", "DK2XY", "TPSX-002"}, {"DM/SX-002", "DM5KL", ""}};
        for (int i = 0; i < qsos.length; i++) {
            String[] q = qsos[i];
            // q is a fresh variable in each iteration, so the lambda captures the current triple.
            fxRun(() -> {
                mp._lbl_vomberg.setText(q[0]);
                mp._lbl_call.setText(q[1]);
                mp._lbl_zumberg.setText(q[2]);
                mp._btn_save_click();
            });
            // The lambda needs an effectively final copy of the loop counter; after the first save
            // n is 1, and the wait ends on "[1]".
            int n = i + 1;
            waitUntil(() -> rows(logFile(), "SELECT count(*) FROM log").equals("[" + n + "]"), 10);
            // the save goes on a moment after the row is written
            Thread.sleep(1500);
        }
    }

    static File logFile() {
        // The log file is the one the log view page is set to load, so these tests read the same
        // file the program writes.
        return new File(main._page_logview._varlogtoload_pfad, main._page_logview._varlogtoload_file);
    }

    /** The rows of the query, columns joined by "|", as text; "" when the file cannot be read. */
    static String rows(File db, String sql) {
        // The file is checked first because the SQLite driver would create an empty database for a
        // missing path.
        if (!db.exists())
            return "";
        List<String> out = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                // JDBC columns start at 1; a row with values A and B becomes "A|B", and a SQL NULL
                // is appended as the text "null".
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                out.add(sb.toString());
            }
        } catch (Exception e) {
            return "";
        }
        // List.toString gives the bracketed form, so a single count row of 3 reads "[3]".
        return out.toString();
    }

    static String items(Object listView) {
        // The item texts are joined into one string so the assertions can search it for
        // substrings.
        return ((javafx.scene.control.ListView<?>) listView).getItems().toString();
    }

    @Test
    void sbwListsTheQsosWithTowerReferencesAndTheirStations() throws Exception {
        fxRun(mp::_btn_call_sbw_abrechnung_click);
        sbw_page p = main._page_sbw_abrechung;
        assertTrue(fx(() -> b4xpages._getnativeparent(p).stage.isShowing()));
        // The expected date uses the program's own separator, so the check holds whatever
        // separator is set.
        String date = new SimpleDateFormat("dd" + starter._vardatumtrenn + "MM" + starter._vardatumtrenn + "yyyy").format(new Date());
        String list = fx(() -> items(p._lv_sbw.getObject()));
        // Two entries: the third QSO has no TPSX reference and must be left out, which the next
        // assertion checks by its call.
        assertEquals(2, fx(() -> p._lv_sbw.getItems().getSize()), list);
        assertTrue(list.contains(date + "  ") && list.contains("DL1ABC  2m") && list.contains("TPSX-001 (Turm Rochlitz)"), list);
        assertTrue(list.contains("DK2XY") && list.contains("TPSX-002 (Turm Augustusburg)") && !list.contains("DM5KL"), list);
        assertEquals("2 QSOs mit STPW-Referenz, 2 Referenzen", fx(() -> p._lbl_anzahl.getText()));
    }

    @Test
    void qslPageMarksTheCheckedQsosAsSent() throws Exception {
        fxRun(mp::_btn_qsl_click);
        qsl_page p = main._page_qsl;
        assertEquals(3, fx(() -> p._lv_qsl.getItems().getSize()));
        fxRun(() -> {
            for (Object o : p._lv_qsl.getItems().getObject()) {
                CheckBox c = (CheckBox) o;
                // Every QSO but the third is checked, so only two rows may be marked as sent.
                c.setSelected(!c.getText().contains("DM5KL"));
            }
            // The button is found by its id under the page's root and fired like a user click,
            // after the spinner has chosen the sent state.
            p._spn_qsl_snd.setSelectedIndex(p._spn_qsl_snd.getItems().IndexOf("Y ; Gesendet"));
            ((javafx.scene.control.Button) ((javafx.scene.Node) p._root.getObject()).lookup("#btn_QSL_SND_Set")).fire();
        });
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Rows are ordered by call; IFNULL turns the third row's empty fields into "", so it reads
        // "call||", while the two checked rows carry Y and today's date as yyyyMMdd.
        assertEquals("[DK2XY|Y|" + today + ", DL1ABC|Y|" + today + ", DM5KL||]",
                rows(logFile(), "SELECT Call, IFNULL(QSL_SND,''), IFNULL(QSL_SND_Date,'') FROM log ORDER BY Call"));
        assertEquals("3 QSOs, davon 1 ohne gesendete QSL", fx(() -> p._lbl_anzahl.getText()));
    }

    @Test
    void summitPageListsTheImportedSummits() throws Exception {
        // The summit page opens from the button named test.
        fxRun(mp::_btn_test_click);
        bergdaten_page p = main._page_bergdaten;
        String list = fx(() -> items(p._lv_berge.getObject()));
        assertEquals(2, fx(() -> p._lv_berge.getItems().getSize()), list);
        // Name and locator are separated by two spaces, so the locator was split off the cmt text
        // at import.
        assertTrue(list.contains("DM/SX-001  Fichtelberg") && list.contains("DM/SX-002  Auersberg  JO60EM") && list.contains("1215 m"), list);
        assertEquals("2 Berge in BergePos.db", fx(() -> p._lbl_anzahl.getText()));
    }

    @Test
    void infoPageShowsTheSummitListVersion() throws Exception {
        fxRun(mp::_btn_info_click);
        assertEquals("Bergliste, Vers. 2025-06", fx(() -> main._page_info._lbl_vers_berg.getText()));
        // Only the start of the info text is checked.
        assertTrue(fx(() -> main._page_info._lbl_info.getText()).startsWith("UDXLog Win"));
        assertTrue(fx(() -> b4xpages._getnativeparent(main._page_info).stage.isShowing()));
    }
}
