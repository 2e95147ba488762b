/*
 * Drives QSO entry on the main page through one start of the program, with tests run in
 * method-name order from a_ to l_. Each test builds on the rows and stores left by the ones before
 * it: a_ writes three log rows, j_ a fourth and l_ a fifth, and waitRows waits for exactly these
 * counts. A hosts helper's base URL is set as the http.redirect property before the start, which
 * g_ and l_ rely on for summit data fetched from the reference service. Message boxes are answered
 * through AppHarness.answer, and their text is part of what is asserted.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.answer;
import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.keywords.Common;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Saving QSOs, call and summit suggestions, CW reports, the shadow list and the worked label, on one start of the program, in this order. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class QsoTest {
    /**
     * The main page shared by all tests; its fields carry state from one test to the next.
     */
    static b4xmainpage mp;

    @BeforeAll
    static void start() throws Exception {
        standin.HostsStandIn hosts = standin.HostsStandIn.start(0, null, null);
        // The property is set inside the start callback, so it is in place when the program
        // starts.
        AppHarness.start(() -> System.setProperty("http.redirect", hosts.baseUrl()));
        mp = fx(b4xpages::_mainpage);
        waitUntil(() -> mp._lbl_datum.getText().length() == 10, 5);
    }

    /**
     * Unlike the other test classes' helpers, this one throws on errors and returns a list, so
     * callers can use get(0) or compare the list's text.
     */
    static List<String> rows(File db, String sql) throws Exception {
        List<String> out = new ArrayList<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                out.add(sb.toString());
            }
        }
        return out;
    }

    static File logFile() {
        // Takes the first .db file in the log folder. listFiles gives no fixed order, so this
        // relies on the folder holding one log database. It returns null when the folder is
        // missing (listFiles gives null) or holds no database.
        File[] f = new File(main._setuppage._varlogpfad).listFiles((d, n) -> n.endsWith(".db"));
        return f == null || f.length == 0 ? null : f[0];
    }

    static void waitRows(int n) throws Exception {
        waitUntil(() -> {
            try {
                // Any error, such as a file not yet created or locked during a write, counts as
                // not ready yet; for n = 3 the single count row must read "3".
                return logFile() != null && rows(logFile(), "SELECT count(*) FROM log").get(0).equals("" + n);
            } catch (Exception e) {
                return false;
            }
        }, 10);
        // the save goes on a moment after the row is written (stores, call list)
        Thread.sleep(1500);
    }

    static void click(Object node, int count) {
        // The click count is passed through, so 2 makes a double click; the only true flag marks
        // the primary button as down.
        Event.fireEvent((Node) node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, count,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    @Test
    void a_savedQsosBecomeRowsOfTheLogFile() throws Exception {
        fxRun(() -> {
            mp._spinner1.setSelectedIndex(mp._spinner1.getItems().IndexOf("2m"));
            mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("FM"));
            mp._lbl_vomberg.setText("DM/SX-001");
            mp._lbl_call.setText("DL1ABC");
            mp._lbl_zumberg.setText("DM/BM-002");
            mp._lbl_locator_in.setText("JO61AA");
            mp._box_name.setText("Hans");
            mp._lbl_bemerkung.setText("tnx");
            mp._btn_save_click();
        });
        waitRows(1);
        String date = fx(() -> mp._lbl_datum.getText());
        // The label is day, month, year at offsets 0, 3 and 6, and the substrings reorder it to
        // yyyyMMdd as stored in Datum.
        String ymd = date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
        // Both reports default to 59 in FM. Kommentar holds tagged fields with their lengths:
        // "tnx" has 3 characters, the locator 6 and the name 4.
        assertEquals(ymd + "|DL1ABC|59|59|2m|FM|DM/SX-001|DM/BM-002|<comment:3>tnx<gridsquare:6>JO61AA<name:4>Hans",
                rows(logFile(), "SELECT Datum, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM log").get(0));
        // The call is stored once in calls.db, and its name and locator go to CallName.db and
        // CallLoc.db.
        assertEquals("[1]", rows(new File(starter._pfad_service, "calls.db"), "SELECT count(*) FROM Calls WHERE Call = 'DL1ABC'").toString());
        assertTrue(rows(new File(starter._pfad_service, "CallName.db"), "SELECT value FROM Infos").contains("Hans"));
        assertTrue(rows(new File(starter._pfad_service, "CallLoc.db"), "SELECT value FROM Infos").contains("JO61AA"));
        // Enter in the call field saves too; two calls separated by ";" give two rows
        fxRun(() -> {
            mp._lbl_call.setText("DK2XY;DM5KL");
            // A key press event is fired on the call field instead of clicking the save button.
            Event.fireEvent(mp._lbl_call.getObject(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
        });
        // The two calls become rows 2 and 3.
        waitRows(3);
        assertEquals("[DK2XY, DM5KL]", rows(logFile(), "SELECT Call FROM log WHERE Call <> 'DL1ABC' ORDER BY Call").toString());
    }

    @Test
    void b_aQsoWithoutCallOrWithAWrongTimeIsRefused() throws Exception {
        fxRun(() -> {
            mp._lbl_call.setText("");
            mp._btn_save_click();
        });
        // answer presses the localized "no" button and returns the message text, which must be the
        // refusal for an empty call.
        assertTrue(answer(main._loc._localize("txt_nein"), -1).contains(main._loc._localize("txt_QSO_Data_3")));
        fxRun(() -> {
            // With automatic time update off, the impossible time 25:70 stays in the field and
            // reaches the check.
            mp._btn_updatetime.setChecked(false);
            mp._lbl_call.setText("DL2XYZ");
            mp._lbl_zeit.setText("25:70");
            mp._btn_save_click();
        });
        assertTrue(answer(main._loc._localize("txt_nein"), -1).contains(main._loc._localize("txt_QSO_Data_2")));
        Thread.sleep(300);
        // The count is still 3, so neither refused QSO was written.
        waitRows(3);
        fxRun(() -> mp._btn_updatetime.setChecked(true));
        // Once automatic update is back on, the clock overwrites the bad time with an hh:mm value.
        waitUntil(() -> mp._lbl_zeit.getText().indexOf(':') == 2 && !mp._lbl_zeit.getText().equals("25:70"), 5);
    }

    @Test
    void c_aCallPrefixListsKnownCallsAndFillsTheName() throws Exception {
        fxRun(() -> mp._lbl_call.setText("DL1"));
        // The prefix must bring up the suggestion list containing the call saved in a_.
        waitUntil(() -> mp._listview1.getObject().isVisible() && mp._listview1.getItems().getObject().toString().contains("DL1ABC"), 5);
        fxRun(() -> mp._lbl_call.setText("DL1ABC"));
        // The name is filled from the name store written in a_.
        waitUntil(() -> mp._box_name.getText().equals("Hans"), 5);
        // worked before: the call is shown in another colour
        assertTrue(fx(() -> mp._lbl_call.getObject().getStyle()).contains("-fx-text-fill"));
    }

    @Test
    void d_aSummitPrefixListsSummitsOfTheList() throws Exception {
        fxRun(() -> {
            mp._lbl_vomberg.setText("");
            // Clearing first makes setting the prefix a real change of the text, which is what
            // text listeners react to.
            mp._lbl_vomberg.setText("DM/SX-00");
        });
        waitUntil(() -> mp._listview_vberg.getObject().isVisible() && mp._listview_vberg.getItems().getObject().toString().contains("DM/SX-002"), 5);
    }

    @Test
    void e_cwGetsThreeDigitReports() throws Exception {
        fxRun(() -> mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("CW")));
        // Choosing CW changes both reports to three digits, and choosing FM again brings back two.
        assertEquals("599|599", fx(() -> mp._lbl_send.getText() + "|" + mp._lbl_recive.getText()));
        fxRun(() -> mp._spinner2.setSelectedIndex(mp._spinner2.getItems().IndexOf("FM")));
        assertEquals("59|59", fx(() -> mp._lbl_send.getText() + "|" + mp._lbl_recive.getText()));
    }

    @Test
    void f_aClearedUnsavedQsoComesBackFromTheShadowList() throws Exception {
        fxRun(() -> {
            mp._lbl_call.setText("OE5ABC");
            mp._lbl_zumberg.setText("OE/OO-001");
            // The unsaved QSO is cleared from the form.
            mp._btn_clear_click();
        });
        assertEquals("", fx(() -> mp._lbl_call.getText()));
        // The double click is queued on the FX thread so that answer can wait for the dialog it
        // opens.
        javafx.application.Platform.runLater(() -> click(mp._label4.getObject(), 2));
        assertTrue(answer("OK", 0).length() > 0);
        // Both fields come back from the shadow list.
        waitUntil(() -> mp._lbl_call.getText().equals("OE5ABC") && mp._lbl_zumberg.getText().equals("OE/OO-001"), 5);
    }

    @Test
    void g_theWorkedLabelCountsTheLogAndFetchesAnUnknownSummit() throws Exception {
        // the messages of the saves above are closed first
        fxRun(() -> {
            while (AppHarness.dialog() != null)
                AppHarness.dialog().getScene().getWindow().hide();
        });
        fxRun(() -> {
            // The worked label reports on the summit in the to-field.
            mp._lbl_zumberg.setText("DM/BM-002");
            click(mp._lbl_log_zum.getObject(), 1);
        });
        String msg = answer("OK", -1);
        // The message names the summit with data from the reference service and counts three 2m
        // rows, the three saved in a_, and none on 70cm.
        assertTrue(msg.contains("DM/BM-002: Gro\u00dfer Rachel") && msg.contains("\n2m: 3\n70cm: 0\n"), msg);
        // the summit was unknown: it was fetched from the reference service into BergePos.db
        assertEquals(1, rows(new File(starter._pfad_service, "BergePos.db"), "SELECT Berg FROM Berge WHERE Berg LIKE '%DM/BM-002%'").size());
        fxRun(() -> {
            mp._lbl_vomberg.setText("");
            mp._lbl_vomberg.setText("DM/BM-00");
        });
        // bergliste.txt gives DM/BM-001, BergePos.db one more
        waitUntil(() -> mp._listview_vberg.getItems().getObject().toString().contains("DM/BM-001")
                && mp._listview_vberg.getItems().getObject().toString().contains("weitere 1 "), 5);
    }

    @Test
    void h_aPastedPortableCallKeepsTheCallsBeforeTheSemicolon() throws Exception {
        fxRun(() -> {
            // The field is set twice to act like a paste after a typed semicolon; the part after
            // it comes back as "DK2XY/p", upper case up to the slash.
            mp._lbl_call.setText("DL1ABC;");
            mp._lbl_call.setText("DL1ABC;dk2xy/p");
        });
        assertEquals("DL1ABC;DK2XY/p", fx(() -> mp._lbl_call.getText()));
    }

    @Test
    void i_aReferenceWithoutLocatorLeavesTheTypedLocatorUnasked() throws Exception {
        fxRun(() -> {
            mp._lbl_call.setText("");
            mp._lbl_zumberg.setText("");
            // Taking the locator from the reference is switched on, and a locator is typed before
            // a reference that has none.
            mp._take_loc.setChecked(true);
            mp._lbl_locator_in.setText("JO61AA");
            mp._lbl_zumberg.setText("DM/XX-999");
        });
        // The pause gives any question time to open; none may appear, and the typed locator must
        // be kept.
        Thread.sleep(1500);
        assertNull(fx(AppHarness::dialog));
        assertEquals("JO61AA", fx(() -> mp._lbl_locator_in.getText()));
        // The option is switched off again because later tests share the form.
        fxRun(() -> mp._take_loc.setChecked(false));
    }

    @Test
    void j_aDifferentLocatorOfAKnownCallIsNotStoredWithoutTheQuestion() throws Exception {
        fxRun(() -> {
            mp._lbl_zumberg.setText("");
            mp._lbl_call.setText("DL1ABC");
            mp._lbl_locator_in.setText("JO62BB");
            // A known call is saved with a locator different from the stored one; this is row 4.
            mp._btn_save_click();
        });
        waitRows(4);
        // the QSO is saved and its message shown; the stored locator is kept until the question after it
        assertTrue(rows(logFile(), "SELECT Kommentar FROM log WHERE Call = 'DL1ABC'").toString().contains("<gridsquare:6>JO62BB"));
        // The locator store still holds the old value after the save.
        assertEquals("[JO61AA]", rows(new File(starter._pfad_service, "CallLoc.db"), "SELECT value FROM Infos WHERE key = 'DL1ABC'").toString());
        fxRun(() -> {
            // The open messages are closed so they do not get in the way of the next test's answer
            // calls.
            while (AppHarness.dialog() != null)
                AppHarness.dialog().getScene().getWindow().hide();
        });
    }

    @Test
    void k_aDamagedTemporaryDatabaseFallsBackToTheLogCheck() throws Exception {
        File tmp = new File(System.getProperty("user.dir"), "Tmp_QSO_Save.db");
        // The existing file's bytes are kept so the finally block can put them back, or delete the
        // file if there was none.
        byte[] kept = tmp.exists() ? Files.readAllBytes(tmp.toPath()) : null;
        // This flag is set for this test only and reset in finally, since the program's state is
        // shared with later tests.
        main._setuppage._varsetup3_fillzumberg = true;
        try {
            // 100 repeats of a 12-character text give 1200 bytes that are not a SQLite database.
            Files.writeString(tmp.toPath(), "no database ".repeat(100));
            fxRun(() -> {
                mp._lbl_zumberg.setText("");
                mp._lbl_call.setText("DF9ZZ");
                // Losing focus with the call typed starts the check that reads the temporary
                // database.
                mp._lbl_call_focuschanged(false);
            });
            // The check must have ended (flag false) although the temporary database could not be
            // read.
            assertFalse(fx(() -> mp._checkwb4_running));
        } finally {
            main._setuppage._varsetup3_fillzumberg = false;
            if (kept != null)
                Files.write(tmp.toPath(), kept);
            else
                tmp.delete();
        }
    }

    @Test
    void l_aFrequencyInMhzCountsOnItsBandAndAUnknownReferenceIsFetchedAndReturned() throws Exception {
        // a QSO saved in QRG mode with 145.50 (MHz, two decimals) counts on 2m; a logged "144,300" is no band
        AppHarness.later(() -> click(mp._label8.getObject(), 2));
        answer("OK", 0);
        fxRun(() -> {
            mp._lbl_qrg.setText("145.50");
            mp._lbl_call.setText("DL4AB");
            mp._lbl_zumberg.setText("DM/BM-002");
            mp._btn_save_click();
        });
        waitRows(5);
        // Band holds the typed frequency as given, "145.50", not a band name.
        assertEquals("[145.50]", rows(logFile(), "SELECT Band FROM log WHERE Call = 'DL4AB'").toString());
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + logFile())) {
            // This row is written past the program, with a comma decimal in Band and the same
            // to-summit.
            c.createStatement().execute("INSERT INTO log (Datum, Zeit, Call, Band, Mode, zumBerg) VALUES ('20250101', '10:05', 'DL5AB', '144,300', 'FM', 'DM/BM-002')");
        }
        fxRun(() -> {
            while (AppHarness.dialog() != null)
                AppHarness.dialog().getScene().getWindow().hide();
            click(mp._lbl_log_zum.getObject(), 1);
        });
        String msg = answer("OK", -1);
        // The 2m count is one more than in g_: the 145.50 row counts and the "144,300" row does
        // not.
        assertTrue(msg.contains("\n2m: 4\n"), msg);
        // the reference info of a summit not yet in BergePos.db: fetched, stored and returned
        Common.ResumableSubWrapper w = fx(() -> get_gma_refs._refinfo_abfragen("DM/BM-003"));
        waitUntil(() -> w.getObject().completed, 10);
        assertEquals("Lusen", ((anywheresoftware.b4a.objects.collections.Map) w.getObject().returnValue).Get("cmt"));
    }
}
