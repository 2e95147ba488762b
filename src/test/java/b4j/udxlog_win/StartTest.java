/*
 * Starts the program once for all tests and keeps its main page in a static field, so every test
 * reads and changes the same live windows, fields and settings through AppHarness.fx and fxRun.
 * Because the tests share this one program and JUnit does not fix their order, a test that
 * switches something off, such as the automatic time or the date format, switches it back before
 * it ends. Checks of work the program may finish later, such as the clock, a new dialog or deleted
 * files, go through waitUntil.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Main window and pages, UTC clock, Clear and keys, always-on-top and syslog, on one start of the program. */
class StartTest {
    /**
     * Set once in start and read by every test; it is the main page instance the running program
     * shows.
     */
    static b4xmainpage mp;

    @BeforeAll
    static void start() throws Exception {
        AppHarness.start(() -> {
        });
        // Taken from the page registry after the start, so the tests act on the same object whose
        // views are on screen.
        mp = fx(b4xpages::_mainpage);
    }

    static void key(Object field, KeyCode code, boolean shift) {
        // The event has empty character and text, carries the given Shift flag and never Control,
        // Alt or Meta, and is fired straight at the node rather than through the focused window. A
        // shortcut such as Ctrl+S therefore has to be sent as two separate presses.
        Event.fireEvent((Node) field, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, shift, false, false, false));
    }

    @Test
    void mainWindowShowsTheFormAndEveryPageIsRegistered() throws Exception {
        assertTrue(fx(() -> main._mainform.stage.isShowing()));
        assertEquals("UDXLog Win, Vers. " + main._varversion, fx(() -> main._mainform.stage.getTitle()));
        // Index 0 of the root must be the call field, so the call entry is the first view the
        // layout adds.
        assertSame(mp._lbl_call.getObject(), fx(() -> mp._root.GetView(0).getObject()));
        // Pairs of registry name and the page object main holds; assertSame demands the registry
        // returns that very instance, not an equal one.
        Object[][] pages = {{"Setup Page", main._setuppage}, {"LogFilter", main._page_logfilter}, {"LogEdit Page", main._page_logedit},
                {"SBW Page", main._page_sbw_abrechung}, {"Export Page", main._page_export}, {"import Page", main._page_import},
                {"KartenView Page", main._page_kartenview}, {"Info Page", main._page_info}, {"Logview Page", main._page_logview},
                {"StreckenProfil", main._page_streckenprofil}, {"QSL Page", main._page_qsl}, {"Bergdaten Page", main._page_bergdaten},
                {"OSM_Page", main._page_osm_karte}};
        // The page name is the failure message, so a broken registration names its page.
        for (Object[] p : pages)
            assertSame(p[1], b4xpages._getpage((String) p[0]), (String) p[0]);
        // the start pane is gone once the clock has written a valid time
        waitUntil(() -> !mp._pane_start.getObject().isVisible(), 10);
    }

    @Test
    void clockShowsUtcAndAWrongDateIsMarked() throws Exception {
        // Hours and minutes only, so the wait below passes as soon as the label shows the current
        // UTC minute; a minute that rolls over mid-check is caught by the next poll.
        SimpleDateFormat utc = new SimpleDateFormat("HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        waitUntil(() -> mp._lbl_zeit.getText().equals(utc.format(new Date())), 5);
        fxRun(() -> {
            // Automatic time is switched off before the date is edited by hand and switched on
            // again at the end of this test.
            mp._btn_updatetime.setChecked(false);
            // 31 February does not exist, so losing focus marks the field red; 28.02.2025 is valid
            // and puts the background back to transparent.
            mp._lbl_datum.setText("31.02.2025");
            mp._lbl_datum_focuschanged(false);
        });
        assertTrue(fx(() -> mp._lbl_datum.getObject().getStyle()).contains("RED"));
        fxRun(() -> {
            mp._lbl_datum.setText("28.02.2025");
            mp._lbl_datum_focuschanged(false);
        });
        assertTrue(fx(() -> mp._lbl_datum.getObject().getStyle()).contains("Transparent"));
        // typing a day and a month inserts the separators
        fxRun(() -> {
            mp._lbl_datum.setText("");
            // Each setText stands for one typed character, so the text-changed handler sees the
            // entry grow as a user would type it; after "03.04" the month separator is added,
            // which is why only the start of the text is checked.
            for (String s : new String[] {"0", "03", "03.0", "03.04"})
                mp._lbl_datum.setText(s);
        });
        assertTrue(fx(() -> mp._lbl_datum.getText()).startsWith("03.04."));
        fxRun(() -> mp._btn_updatetime.setChecked(true));
    }

    @Test
    void clearParksTheQsoAndTheKeysMoveAndClear() throws Exception {
        fxRun(() -> {
            mp._lbl_call.setText("DL1ABC");
            mp._lbl_zumberg.setText("DM/SX-001");
            mp._lbl_bemerkung.setText("Test");
            // Clear empties the call, reference and remark fields and parks the QSO in the table
            // log_tmp of Tmp_QSO_Save.db in the working directory, read back below.
            mp._btn_clear_click();
        });
        assertEquals("", fx(() -> mp._lbl_call.getText() + mp._lbl_zumberg.getText() + mp._lbl_bemerkung.getText()));
        File tmp = new File(System.getProperty("user.dir"), "Tmp_QSO_Save.db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + tmp);
                ResultSet rs = c.createStatement().executeQuery("SELECT Call, zumBerg FROM log_tmp")) {
            assertTrue(rs.next());
            assertEquals("DL1ABC", rs.getString(1));
            assertEquals("DM/SX-001", rs.getString(2));
        }
        // in band mode Tab walks the entry fields to the own reference and back to the call, Shift+Tab the other way
        fxRun(mp._lbl_call::RequestFocus);
        // Expected focus orders written as List.toString of the fields' user data: Tab first, then
        // Shift+Tab, chosen by whether the string starts with "[lbl_vomBerg".
        for (String dir : new String[] {"[lbl_send, lbl_Recive, lbl_zumBerg, box_Name, lbl_Locator_in, lbl_Bemerkung, lbl_Datum, lbl_Zeit, txtIP, lbl_vomBerg, lbl_Call]",
                "[lbl_vomBerg, txtIP, lbl_Zeit, lbl_Datum, lbl_Bemerkung, lbl_Locator_in, box_Name, lbl_zumBerg, lbl_Recive, lbl_send, lbl_Call]"}) {
            java.util.List<Object> walk = new java.util.ArrayList<>();
            // 11 presses visit the ten other fields and come back to lbl_Call, so each walk ends
            // where it began and the second walk starts from the call field too.
            for (int i = 0; i < 11; i++)
                walk.add(fx(() -> {
                    // Reading the focus owner, sending Tab to it and reading the new owner happen
                    // in one fx call, so each step sees the focus the previous key left.
                    Node n = main._mainform.stage.getScene().getFocusOwner();
                    key(n, KeyCode.TAB, dir.startsWith("[lbl_vomBerg"));
                    return main._mainform.stage.getScene().getFocusOwner().getUserData();
                }));
            assertEquals(dir, walk.toString());
        }
        // Escape clears the field it is pressed in
        fxRun(() -> {
            mp._lbl_call.setText("DK0XY");
            key(mp._lbl_call.getObject(), KeyCode.ESCAPE, false);
        });
        assertEquals("", fx(() -> mp._lbl_call.getText()));
        // Ctrl+S reaches Save: with no call, Save asks whether to save anyway
        int before = fx(() -> Window.getWindows().size());
        fxRun(() -> {
            key(mp._lbl_call.getObject(), KeyCode.CONTROL, false);
            key(mp._lbl_call.getObject(), KeyCode.S, false);
        });
        waitUntil(() -> Window.getWindows().size() > before, 5);
        fxRun(() -> Window.getWindows().get(Window.getWindows().size() - 1).hide());
    }

    @Test
    void alwaysOnTopIsKeptAndOldSyslogFilesAreDeleted() throws Exception {
        // Checking always-on-top must both set the stage flag and store "1" under OnTop in the
        // encoded setup map OSM.
        fxRun(() -> mp._chk_alwaysontop.setChecked(true));
        assertTrue(fx(() -> main._mainform.stage.isAlwaysOnTop()));
        assertEquals("1", fx(() -> servicemodul._readsetupmapencoded("OSM").Get("OnTop")));
        // the program writes its log into this week's syslog file
        fxRun(mp::_btn_clear_click);
        File syslog = new File(starter._pfad_syslog);
        // Only names starting with UDXLog_Loggin_20 count; at this point exactly one exists, the
        // file of the current week.
        File[] own = syslog.listFiles((d, n) -> n.startsWith("UDXLog_Loggin_20"));
        assertEquals(1, own.length);
        assertTrue(Files.readString(own[0].toPath()).contains("btn_Clear_Click Finish"));
        // Seven old files, 2020_01 to 2020_07, make eight in all; after the check five remain, the
        // own file plus 2020_04 to 2020_07, so the three oldest go.
        for (int i = 1; i <= 7; i++)
            Files.writeString(new File(syslog, "UDXLog_Loggin_2020_0" + i + ".txt").toPath(), "alt");
        fxRun(() -> {
            main._setuppage._spn_syslog_begrenzen.setSelectedIndex(2);
            mp._check_sys_files();
        });
        // The files may be deleted after check_sys_files returns, hence waiting for the count.
        waitUntil(() -> syslog.list((d, n) -> n.startsWith("UDXLog_Loggin_20")).length == 5, 5);
        assertTrue(new File(syslog, own[0].getName()).exists());
        assertTrue(new File(syslog, "UDXLog_Loggin_2020_04.txt").exists());
        assertTrue(!new File(syslog, "UDXLog_Loggin_2020_03.txt").exists());
    }

    @Test
    void typingADateLooksAtTheFieldTypedIn() throws Exception {
        // The date format is global; it is kept here and put back in finally so the other tests
        // see it unchanged.
        String format = anywheresoftware.b4a.keywords.DateTime.getDateFormat();
        try {
            // month first: a day digit 2 is not padded as if it were a month
            fxRun(() -> {
                mp._btn_updatetime.setChecked(false);
                anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy");
                mp._lbl_datum.setText("");
                for (String s : new String[] {"0", "03", "03/2"})
                    mp._lbl_datum.setText(s);
            });
            // With MM/dd/yyyy the 2 is typed in the day field, so it stays "2" rather than being
            // padded to "02" the way a month digit would be.
            assertEquals("03/2", fx(() -> mp._lbl_datum.getText()));
            // a letter typed first is left as it is
            fxRun(() -> {
                mp._lbl_datum.setText("x");
                // The handler is called directly with the old text "" and the new text "x".
                mp._lbl_datum_textchanged("", "x");
            });
            assertEquals("x", fx(() -> mp._lbl_datum.getText()));
        } finally {
            fxRun(() -> {
                anywheresoftware.b4a.keywords.DateTime.setDateFormat(format);
                mp._btn_updatetime.setChecked(true);
            });
        }
    }

    @Test
    void umlautsAreTransliteratedWithTwoLetters() throws Exception {
        // ä and ü become two letters (ae, ue), while ā becomes a single a.
        assertEquals("Maedchen Kuehe Kaua", fx(() -> servicemodul._replace_umlaut("M\u00e4dchen K\u00fche Kau\u0101")));
    }
}
