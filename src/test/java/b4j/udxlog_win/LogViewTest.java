package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.answer;
import static b4j.udxlog_win.AppHarness.dialog;
import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Log view, filter with the LogEdit page, and log check, on a log of QSOs typed on the main page, in this order. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class LogViewTest {
    /**
     * Shared across tests, which run in method-name order on one growing log file.
     */
    static b4xmainpage mp;
    static tablogview lv;
    static tablogfilter lf;
    /** Dates typed, as the main page shows them: today, yesterday, two days ago. */
    static String[] day = new String[3];

    @BeforeAll
    static void start() throws Exception {
        AppHarness.start(() -> {
        });
        mp = fx(b4xpages::_mainpage);
        lv = main._page_logview;
        lf = main._page_logfilter;
        waitUntil(() -> mp._lbl_datum.getText().length() == 10, 5);
        // five QSOs; the second and third are the same contact (a duplicate)
        qso(0, "DL1ABC");
        qso(0, "DK2XY");
        qso(0, "DK2XY");
        qso(1, "DL1ABC");
        qso(2, "OE5ABC");
        // Turning the clock back on puts today's date back on the label, so the view opens on
        // today.
        fxRun(() -> mp._btn_updatetime.setChecked(true));
        waitUntil(() -> mp._lbl_datum.getText().equals(day[0]), 5);
    }

    /** Types a QSO on the main page: a date d days back, the call, 2m FM, own and other summit. */
    static void qso(int d, String call) throws Exception {
        // Counted before saving, so the wait below is for exactly one new row.
        int n = rows("SELECT id FROM log").size();
        fxRun(() -> {
            if (day[0] == null) {
                day[0] = mp._lbl_datum.getText();
                // The time zone offset is in hours; with an offset of 2 this takes 2 ×
                // TicksPerHour off the current ticks before the earlier days are formed.
                long now = anywheresoftware.b4a.keywords.DateTime.getNow() - (long) (anywheresoftware.b4a.keywords.DateTime.TicksPerHour * anywheresoftware.b4a.keywords.DateTime.getTimeZoneOffset());
                for (int i = 1; i < 3; i++)
                    day[i] = anywheresoftware.b4a.keywords.DateTime.Date(now - i * anywheresoftware.b4a.keywords.DateTime.TicksPerDay);
            }
            // Off, so the clock does not overwrite the typed date.
            mp._btn_updatetime.setChecked(false);
            mp._lbl_datum.setText(day[d]);
            mp._spinner1.setSelectedIndex(mp._spinner1.getItems().IndexOf("2m"));
            mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("FM"));
            mp._lbl_vomberg.setText("DM/SX-001");
            mp._lbl_zumberg.setText("DM/BM-002");
            mp._lbl_call.setText(call);
            mp._btn_save_click();
        });
        // a QSO of another day: keep it in today's log file
        if (d > 0)
            answer(servicemodul._gendateiname(), -1);
        // "QSO gespeichert"
        answer("OK", -1);
        // The save is only confirmed once the row is in the file.
        waitUntil(() -> rows("SELECT id FROM log").size() == n + 1, 10);
        Thread.sleep(1000);
    }

    static File logFile() {
        File[] f = new File(main._setuppage._varlogpfad).listFiles((d, n) -> n.endsWith(".db"));
        // Without a .db file this returns a file that does not exist, and rows() then gives an
        // empty list.
        return f == null || f.length == 0 ? new File("none") : f[0];
    }

    static List<String> rows(String sql) {
        return rows(logFile(), sql);
    }

    /**
     * Each row's columns are joined with "|". Any SQL error gives an empty list, so callers can
     * poll until the table exists.
     */
    static List<String> rows(File db, String sql) {
        List<String> out = new ArrayList<>();
        if (!db.exists())
            return out;
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); java.sql.ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                out.add(sb.toString());
            }
        } catch (Exception e) {
            // not there yet
        }
        return out;
    }

    /** The calls the log view's table shows, in its order. */
    static List<String> shown() throws Exception {
        return fx(() -> {
            List<String> l = new ArrayList<>();
            for (Object r : lv._tbl_log.getItems().getObject())
                l.add(String.valueOf(((Object[]) r)[2]));
            return l;
        });
    }

    static void waitShown(int n) throws Exception {
        waitUntil(() -> lv._tbl_log.getItems().getSize() == n, 10);
    }

    static void click(Object node) {
        // A single primary click with the primary button down and no modifiers or pick result.
        Event.fireEvent((Node) node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /** Clear filter, then apply, on the filter page. */
    static void clearFilter() throws Exception {
        fxRun(() -> lf._btn_clearfilter_click());
        Thread.sleep(300);
        fxRun(() -> lf._btn_anwenden_click());
        waitShown(5);
    }

    @Test
    void a_theLogViewListsTheTypedQsos() throws Exception {
        fxRun(() -> mp._btn_call_logview_click());
        // the view opens on the day shown on the main page
        waitShown(3);
        // Sorted, since the order of same-day rows is not checked.
        assertEquals(List.of("DK2XY", "DK2XY", "DL1ABC"), shown().stream().sorted().toList());
        assertEquals("3 QSOs", fx(() -> lv._lbl_anzahl.getText()));
        // the filter switch off: the whole log
        fxRun(() -> click(lv._switch_filter._mbase.getObject()));
        waitShown(5);
        // The last of the five rows has the oldest date, because the table lists newest first.
        assertEquals(day[2], fx(() -> ((Object[]) lv._tbl_log.getItems().Get(4))[0]));
    }

    @Test
    void b_anotherLogFileChosenInTheFileDialogOpens() throws Exception {
        // beside the log folder, where the chooser opens
        File other = new File(new File(main._setuppage._varlogpfad).getParentFile(), "other.db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + other)) {
            c.createStatement().execute(starter._tablegenquery);
            PreparedStatement p = c.prepareStatement("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES (?,?,?,?,?,?,?)");
            Object[] v = {"20240102", "10:00", "OE9XYZ", "70cm", "SSB", "", ""};
            for (int i = 0; i < v.length; i++)
                p.setObject(i + 1, v[i]);
            p.executeUpdate();
        }
        choose(other);
        waitUntil(() -> lv._tbl_log.getItems().getSize() == 1, 10);
        assertEquals(List.of("OE9XYZ"), shown());
        // The view keeps the folder and the file name apart.
        assertEquals(other.getParent() + "|other.db", lv._vartoopenphat + "|" + lv._vartoopenfile);
        // a file without a log table: no rows, its name, and Bearbeiten finds no QSO chosen
        File empty = new File(other.getParentFile(), "empty.db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + empty)) {
            c.createStatement().execute("CREATE TABLE notes (t TEXT)");
        }
        choose(empty);
        waitUntil(() -> lv._lbl_anzahl.getText().equals("0 QSOs"), 10);
        assertEquals(List.of(), shown());
        assertEquals("Logview: empty.db", fx(() -> b4xpages._getnativeparent(lv).stage.getTitle()));
        fxRun(lv::_btn_edit_click);
        assertTrue(answer("OK", -1).contains("Bitte zuerst ein QSO"));
    }

    /** Closes the view, clicks "Log-Datei wählen" and chooses the file. */
    static void choose(File f) throws Exception {
        fxRun(() -> b4xpages._closepage(lv));
        // Queued, so this thread stays free to answer the chooser the click opens.
        AppHarness.later(mp::_btn_logview_selfile_click);
        AppHarness.chooseFile(f.getPath());
    }

    /** Picks an item of a list of the filter page, as the user does. */
    static void pick(b4xcombobox spn, String item) throws Exception {
        fxRun(() -> spn._setselectedindex(spn._indexof(item)));
        Thread.sleep(300);
    }

    /**
     * Turns "dd.MM.yyyy" into "yyyyMMdd", e.g. "05.03.2026" becomes "20260305". Expects exactly
     * that 10-character form.
     */
    static String ymd(String date) {
        return date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
    }

    @Test
    void c_filterByCallAndByDateRangeNarrowsAndClearRestores() throws Exception {
        fxRun(() -> mp._btn_call_logview_click());
        waitShown(3);
        fxRun(() -> lv._btn_filter_click());
        clearFilter();
        pick(lf._spn_call, "DL1ABC");
        fxRun(() -> lf._btn_anwenden_click());
        waitShown(2);
        assertEquals(List.of("DL1ABC", "DL1ABC"), shown());
        clearFilter();
        // from two days ago up to yesterday
        pick(lf._spn_flt_von, ">=");
        pick(lf._spn_datum, day[2]);
        pick(lf._spn_bisdatum, day[1]);
        // Choosing an end date sets the end comparison to "<=" by itself.
        assertEquals("<=", fx(() -> lf._spn_flt_bis._getselecteditem()));
        fxRun(() -> lf._btn_anwenden_click());
        waitShown(2);
        // newest first, as the filter page's sort order says
        assertEquals(List.of("DL1ABC", "OE5ABC"), shown());
        clearFilter();
        // only QSOs with a received QSL, the one condition
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logFile())) {
            c.createStatement().execute("UPDATE log SET QSL_RCV = 'Y' WHERE Call = 'OE5ABC'");
        }
        fxRun(() -> {
            lf._chk_flt_qsl_rcvd.setChecked(true);
            lf._btn_anwenden_click();
        });
        waitShown(1);
        assertEquals(List.of("OE5ABC"), shown());
        // Unticked, so no condition is left over for later tests.
        fxRun(() -> lf._chk_flt_qsl_rcvd.setChecked(false));
        clearFilter();
    }

    @Test
    void d_aQsoEditedOnTheLogEditPageIsChangedInTheFile() throws Exception {
        logedit_page le = main._page_logedit;
        // Index in the table as shown, after the previous test cleared the filter.
        int i = shown().indexOf("OE5ABC");
        String id = rows("SELECT id FROM log WHERE Call = 'OE5ABC'").get(0);
        fxRun(() -> {
            lv._tbl_log.setSelectedRow(i);
            lv._btn_edit_click();
        });
        assertEquals(day[2] + "|OE5ABC|2m|FM|DM/BM-002", fx(() -> le._lbl_datum_e.getText() + "|" + le._lbl_call_e.getText() + "|"
                + le._spinner1_e.getValue() + "|" + le._spinner2_e.getValue() + "|" + le._lbl_zumberg_e.getText()));
        // an impossible date is refused, the file stays as it was
        fxRun(() -> {
            le._lbl_datum_e.setText("32.13.2026");
            le._btn_save_e_click();
        });
        assertTrue(answer("OK", -1).contains("Datum oder Call fehlt oder ist falsch."));
        // The refused save left date and call untouched.
        assertEquals(List.of(ymd(day[2]) + "|OE5ABC"), rows("SELECT Datum, Call FROM log WHERE id = " + id));
        fxRun(() -> {
            le._lbl_datum_e.setText(day[2]);
            le._lbl_call_e.setText("OE5ABD");
            le._lbl_zumberg_e.setText("OE/OO-001");
            le._spinner2_e.setSelectedIndex(le._spinner2_e.getItems().IndexOf("SSB"));
            le._btn_save_e_click();
        });
        assertEquals(List.of(ymd(day[2]) + "|OE5ABD|2m|SSB|OE/OO-001"), rows("SELECT Datum, Call, Band, Mode, zumBerg FROM log WHERE id = " + id));
        // Still five rows: editing updates in place and adds none.
        assertEquals(5, rows("SELECT id FROM log").size());
        // noted for the LAN sync, and shown in the view
        assertEquals(List.of(id), rows("SELECT ChangedID FROM ChangedIDs"));
        assertTrue(shown().contains("OE5ABD"));
    }

    @Test
    void e_theLogCheckShowsEachHitOfEachListOnceAndAbbrechenEndsIt() throws Exception {
        // a second duplicate, two QSOs without mode or band, one with own reference = other reference
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logFile())) {
            for (String v : new String[] {"'DL9DUP','2m','FM','DM/BM-002'", "'DL9DUP','2m','FM','DM/BM-002'", "'DL8NOM','2m','','DM/BM-003'",
                    "'DL6NOB','','FM','DM/BM-004'", "'DL7REF','2m','FM','DM/SX-001'"})
                c.createStatement().execute("INSERT INTO log (Datum, Zeit, Call, Band, Mode, zumBerg, Send, Recive, vomBerg, Kommentar) VALUES ('"
                        + ymd(day[0]) + "','12:00'," + v + ",'59','59','DM/SX-001','')");
        }
        fxRun(() -> mp._btn_logcheck_click());
        answer(main._loc._localize("txt_LogCheck_C"), -1);
        // the view shows each hit and waits for the user: duplicates, missing fields, same reference, split references
        waitUntil(() -> lv._btn_dups_weiter.getVisible() && lv._tbl_log.getItems().getSize() == 2, 10);
        List<String> hits = new ArrayList<>();
        // At most 20 presses; the loop stops when the summary dialog appears.
        for (int k = 0; k < 20 && fx(() -> dialog() == null); k++) {
            hits.add(String.join(",", shown()));
            fxRun(lv::_btn_dups_weiter_click);
            Thread.sleep(500);
        }
        // Each list shows each of its hits once. The duplicate pairs come again as the last list's
        // hits.
        assertEquals("[DK2XY,DK2XY, DL9DUP,DL9DUP, DL8NOM, DL6NOB, DL7REF, DK2XY,DK2XY, DL9DUP,DL9DUP]", hits.toString());
        String summary = answer("OK", -1);
        assertTrue(summary.contains(main._loc._localize("txt_dups_Suc")) && summary.contains(logFile().getName()), summary);
        // Abbrechen at the first hit ends the check: the message, nothing more shown, the file closed
        fxRun(() -> mp._btn_logcheck_click());
        answer(main._loc._localize("txt_LogCheck_C"), -1);
        // The first hit is on screen before Abbrechen is pressed.
        waitUntil(() -> "DK2XY".equals(((Object[]) lv._tbl_log.getItems().Get(0))[2]), 10);
        Thread.sleep(500);
        fxRun(lv::_btn_dups_abbruch_click);
        assertTrue(answer("OK", -1).contains(main._loc._localize("txt_dups_abb")));
        Thread.sleep(1500);
        assertEquals(null, fx(AppHarness::dialog));
        assertEquals(List.of("DK2XY", "DK2XY"), shown());
        // The check's database is closed after the abort.
        assertTrue(!fx(logcheck._sql_check::IsInitialized));
    }

    @Test
    void f_aLogWithFiftyHitsIsCheckedToTheEndAndACleanLogIsReportedWithoutErrors() throws Exception {
        // 45 more QSOs with own reference = other reference: 2 duplicates, 2 missing fields, 46 same references
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logFile())) {
            for (int i = 0; i < 45; i++)
                c.createStatement().execute("INSERT INTO log (Datum, Zeit, Call, Band, Mode, vomBerg, zumBerg) VALUES ('"
                        + ymd(day[0]) + "','13:00','DA" + i + "X','2m','FM','DM/SX-001','DM/SX-001')");
        }
        fxRun(() -> mp._btn_logcheck_click());
        answer(main._loc._localize("txt_LogCheck_C"), -1);
        waitUntil(() -> lv._btn_dups_weiter.getVisible() && "DK2XY".equals(((Object[]) lv._tbl_log.getItems().Get(0))[2]), 10);
        Thread.sleep(500);
        fxRun(lv::_btn_dups_abbruch_click);
        String summary = answer("OK", -1);
        // An aborted check must not report the file as free of errors.
        assertTrue(summary.contains(main._loc._localize("txt_dups_abb")) && !summary.contains(main._loc._localize("txt_dups_noErr")), summary);
        Thread.sleep(1500);
        // without the hits: no errors in the file
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logFile())) {
            // Removes every hit: empty mode or band, equal references ignoring case, and all but
            // the lowest id of each duplicate group.
            c.createStatement().execute("DELETE FROM log WHERE Mode = '' OR Band = '' OR LOWER(vomBerg) = LOWER(zumBerg) "
                    + "OR id NOT IN (SELECT MIN(id) FROM log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg)");
        }
        fxRun(() -> mp._btn_logcheck_click());
        answer(main._loc._localize("txt_LogCheck_C"), -1);
        summary = answer("OK", -1);
        assertTrue(summary.contains(main._loc._localize("txt_dups_noErr")) && summary.contains(logFile().getName()), summary);
        assertTrue(!fx(logcheck._sql_check::IsInitialized));
    }
}
