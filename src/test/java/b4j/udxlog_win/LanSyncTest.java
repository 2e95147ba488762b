/*
 * Drives the program's LAN sync against a LanPeer that serves its own folder. The test methods run
 * in name order, and each builds on the state the one before leaves: connected, then found by the
 * search, then disconnected and synced again, then the peer stopped. The setup gives the peer an
 * older log file with two records and a copy of the program's current log file with one. It also
 * seeds the address list the search reads and hands the peer's port to the main page. The helpers
 * write and read the SQLite files on both sides, drive the page on the FX thread through
 * AppHarness, and wait for the status colour and progress bar that mark a sync's end.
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import standin.LanPeer;

/** The LAN sync, against the peer stand-in on its own folder of two log files, in this order. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class LanSyncTest {
    /**
     * Main page, taken once after start; every test drives it, so its connection state carries
     * over from one test to the next.
     */
    static b4xmainpage mp;
    static LanPeer peer;
    /**
     * Name of the log file the program writes to now, as loaded by the log view; both sides hold a
     * file of this name.
     */
    static String cur;
    /**
     * Column list shared by every seeded record; callers append one VALUES tuple of eleven values,
     * id first, so ids stay fixed and the sync can match records by id.
     */
    static final String INSERT = "INSERT INTO log (id, Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar) VALUES ";

    @BeforeAll
    static void start() throws Exception {
        // The setup builds the peer's folder with the older file (ids 1001 and 1002), starts the
        // peer and writes the address list, all inside the harness start.
        AppHarness.start(() -> {
            File peerDir = AppHarness.home.resolve("peer").toFile();
            peerDir.mkdirs();
            sql(new File(peerDir, "UDXLog_01_06_2024.db"), LanPeer.TABLE, INSERT + "(1001,'20240601','10:00','OK1AB','59','59','2m','FM','DM/SX-001','OK/US-001','')",
                    INSERT + "(1002,'20240601','10:05','SP2CD','59','59','2m','FM','DM/SX-001','','')");
            // Port 0 here; the port the peer really listens on is read back with peer.port() and
            // set on the page.
            peer = LanPeer.start(peerDir, 0);
            // the search tries only these loopback addresses: nothing listens on the first
            LanPeer.seedIpList(AppHarness.home.resolve("UDXLog_Win/Service/IP_Remote_Liste.udx").toFile(), "127.0.0.2", "127.0.0.1");
        });
        mp = fx(b4xpages::_mainpage);
        // The date label holds ten characters once the page has filled it, so the current log file
        // name is settled before it is read.
        waitUntil(() -> mp._lbl_datum.getText().length() == 10, 5);
        cur = fx(() -> main._page_logview._varlogtoload_file);
        // the second file of the peer is the one the program writes to now
        sql(new File(peer.folder(), cur), LanPeer.TABLE, INSERT + "(2001,'20250101','08:00','HB9EF','59','59','70cm','SSB','HB/ZH-001','','')");
        // The port is set on the FX thread, like every other page field these tests write.
        fxRun(() -> mp._port = peer.port());
    }

    @AfterAll
    static void stop() throws Exception {
        peer.stop();
    }

    /**
     * One connection per call, with the statements run in the given order; the SQLite driver
     * creates the file if it is absent.
     */
    static void sql(File db, String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            for (String s : statements)
                c.createStatement().execute(s);
        }
    }

    /**
     * Returns the first column of each row as text. A file that does not exist gives an empty list
     * and is not created by a connect. A query error becomes an element of the list, so a
     * contains() check fails instead of throwing.
     */
    static List<String> rows(File db, String sql) {
        List<String> out = new ArrayList<>();
        if (!db.exists())
            return out;
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next())
                out.add(rs.getString(1));
        } catch (Exception e) {
            out.add(e.toString());
        }
        return out;
    }

    static File local(String name) {
        return new File(main._setuppage._varlogpfad, name);
    }

    /**
     * Saves through the save button and checks two things: the confirmation dialog carries the
     * localized saved text, and the call is in the local current file.
     */
    static void saveQso(String call) throws Exception {
        fxRun(() -> {
            mp._lbl_call.setText(call);
            mp._btn_save_click();
        });
        assertTrue(answer("OK", -1).contains(main._loc._localize("txt_saved_line")));
        assertTrue(rows(local(cur), "SELECT Call FROM log").contains(call));
    }

    /** Fires the button of that text in the main window (the page's own dialogs are drawn there). */
    static void press(String text) throws Exception {
        // Waits first because dialogs drawn into the page appear a moment after the action that
        // opens them.
        waitUntil(() -> find(text) != null, 20);
        fxRun(() -> find(text).fire());
    }

    /**
     * Searches every node with the .button style class in the main window's scene and returns the
     * first visible one whose text matches exactly, or null.
     */
    static Button find(String text) {
        for (Node n : ((Node) mp._root.getObject()).getScene().getRoot().lookupAll(".button"))
            if (n instanceof Button b && b.isVisible() && text.equals(b.getText()))
                return b;
        return null;
    }

    /** Empty IP field and Connect: the program offers the search, finds the peer and synchronises. */
    static void searchAndSync(boolean settingsDiffer) throws Exception {
        // A live connection is closed first, so the second click starts a fresh connect; an empty
        // IP field makes Connect offer the search, which "Ja" accepts.
        fxRun(() -> {
            if (mp._connected)
                mp._btnconnect_click();
            mp._txtip.setText("");
            mp._btnconnect_click();
        });
        answer("Ja", -1);
        // Only the first search finds save settings that differ from the peer's; later searches
        // pass false and skip this dialog.
        if (settingsDiffer) {
            // the peer's save settings are offered for adoption
            waitUntil(() -> AppHarness.dialog() != null && AppHarness.dialog().getContentText().contains("Remote Einstellungen"), 30);
            answer(main._loc._localize("txt_ja"), -1);
        }
        // Done once the search has filled in the loopback address the peer listens on and the
        // connection is up.
        waitUntil(() -> mp._txtip.getText().equals("127.0.0.1") && mp._connected, 30);
    }

    /**
     * A green status text with the progress bar hidden is taken as the end of a sync.
     */
    static void waitSyncEnd() throws Exception {
        waitUntil(() -> Color.GREEN.equals(mp._lblstatuscol.getObject().getTextFill())
                && !mp._progbarsync.getObject().isVisible(), 30);
    }

    @Test
    void a_typingTheIpAndConnectShowsTheConnection() throws Exception {
        fxRun(() -> {
            mp._txtip.setText("127.0.0.1");
            mp._btnconnect_click();
        });
        waitUntil(() -> mp._lblstatus.getText().equals("Connected"), 15);
        assertEquals("Disconnect", fx(() -> mp._btnconnect.getText()));
    }

    @Test
    void b_aSavedQsoArrivesInThePeersLogFileAndBack() throws Exception {
        saveQso("DL1AAA");
        waitUntil(() -> rows(new File(peer.folder(), cur), "SELECT Call FROM log").contains("DL1AAA"), 10);
        // a QSO saved on the peer comes in as WriteSingle
        peer.writeSingle(cur, INSERT + "(2002,'20250101','08:10','OE3GH','59','59','70cm','SSB','','','')");
        waitUntil(() -> rows(local(cur), "SELECT Call FROM log").contains("OE3GH"), 10);
    }

    /**
     * The list file is read back with B4XSerializator; the entries keep the seeded order, and only
     * the second, where the peer listens, is marked found.
     */
    @Test
    void c_theSearchWithTheSeededListFindsThePeer() throws Exception {
        searchAndSync(true);
        waitSyncEnd();
        Object list = new B4XSerializator().ConvertBytesToObject(Files.readAllBytes(new File(starter._pfad_service, "IP_Remote_Liste.udx").toPath()));
        assertEquals("[127.0.0.2 false, 127.0.0.1 true]", ((List<?>) list).stream()
                .map(o -> ((b4xmainpage._ip_kvs) o).IP + " " + ((b4xmainpage._ip_kvs) o).Found).toList().toString());
    }

    /**
     * While offline, a QSO is saved locally and record 1003 is added to the peer's older file. The
     * local copy of that file ends with the peer's three records in id order, and each side's
     * current file gains the other's record.
     */
    @Test
    void d_syncCopiesEachSidesQsosToTheOther() throws Exception {
        fxRun(() -> mp._btnconnect_click());
        waitUntil(() -> !mp._connected, 5);
        saveQso("DL2CCC");
        peer.writeSingle("UDXLog_01_06_2024.db", INSERT + "(1003,'20240602','09:00','F4IJ','59','59','2m','FM','','','')");
        searchAndSync(false);
        waitSyncEnd();
        assertEquals("[OK1AB, SP2CD, F4IJ]", rows(local("UDXLog_01_06_2024.db"), "SELECT Call FROM log ORDER BY id").toString());
        assertTrue(rows(local(cur), "SELECT Call FROM log").contains("HB9EF"));
        assertTrue(rows(new File(peer.folder(), cur), "SELECT Call FROM log").contains("DL2CCC"));
    }

    @Test
    void e_aQsoWithAnApostropheInItsCommentReachesThePeerInTheSync() throws Exception {
        fxRun(() -> mp._btnconnect_click());
        waitUntil(() -> !mp._connected, 5);
        fxRun(() -> mp._lbl_bemerkung.setText("Peter's QTH"));
        saveQso("DL3EEE");
        searchAndSync(false);
        waitSyncEnd();
        assertEquals("[<comment:11>Peter's QTH]", rows(new File(peer.folder(), cur), "SELECT Kommentar FROM log WHERE Call = 'DL3EEE'").toString());
    }

    /**
     * Ids 1001 to 1003 change on the peer, and 1001 also locally, noted in ChangedIDs as the log
     * edit does. The third field of each radio button's text, split at ',', is the call. After
     * local for all and remote for 1002, both files hold the local 1001 and 1003 and the peer's
     * 1002, and the peer keeps no ChangedIDs table.
     */
    @Test
    void f_recordsChangedOnThePeerOrOnBothSidesAreAskedForAndTheChosenSideWins() throws Exception {
        fxRun(() -> mp._btnconnect_click());
        waitUntil(() -> !mp._connected, 5);
        String f = "UDXLog_01_06_2024.db";
        peer.change(f, 1001, "Call", "OK1ZZ");
        peer.change(f, 1002, "Call", "SP2XX");
        peer.change(f, 1003, "Call", "F4XX");
        // as the program's log edit notes a change
        sql(local(f), "UPDATE log SET Call = 'OK1YY' WHERE id = 1001", "CREATE TABLE ChangedIDs (ChangedID INTEGER)",
                "INSERT INTO ChangedIDs VALUES (1001)");
        searchAndSync(false);
        waitUntil(() -> find("Fertig") != null, 30);
        // each record once, with its own values
        String items = fx(() -> {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < mp._customlistview1._getsize(); i++) {
                b4xmainpage._itemvalue iv = (b4xmainpage._itemvalue) mp._customlistview1._getvalue(i);
                l.add(iv.lbl_id.getText() + ":" + iv.rb_local.getText().split("','")[2] + ">" + iv.rb_remote.getText().split("','")[2]);
            }
            return l.stream().sorted().toList().toString();
        });
        assertEquals("[1001:OK1YY>OK1ZZ, 1002:SP2CD>SP2XX, 1003:F4IJ>F4XX]", items);
        // local for all, then the peer's value for 1002
        fxRun(() -> {
            ((Button) ((Node) mp._root.getObject()).getScene().lookup("#btn_SetAll_Local")).fire();
            for (int i = 0; i < mp._customlistview1._getsize(); i++) {
                b4xmainpage._itemvalue iv = (b4xmainpage._itemvalue) mp._customlistview1._getvalue(i);
                if (iv.lbl_id.getText().equals("1002"))
                    iv.rb_remote.setSelected(true);
            }
        });
        press("Fertig");
        waitSyncEnd();
        for (File db : new File[] {new File(peer.folder(), f), local(f)})
            assertEquals("[OK1YY, SP2XX, F4IJ]", rows(db, "SELECT Call FROM log ORDER BY id").toString(), db.getPath());
        assertEquals("[0]", rows(new File(peer.folder(), f), "SELECT count(*) FROM sqlite_master WHERE name = 'ChangedIDs'").toString());
    }

    /**
     * The peer stays stopped from here on. Right after the click the status reads "Connecting...";
     * with nobody listening it falls back to "Disconnected" and the button to Connect.
     */
    @Test
    void g_withThePeerStoppedConnectReportsNoConnection() throws Exception {
        peer.stop();
        // the peer's end closes the connection
        waitUntil(() -> !mp._connected && mp._lblstatus.getText().equals("Disconnected"), 10);
        assertEquals("Connecting...", fx(() -> {
            mp._txtip.setText("127.0.0.1");
            mp._btnconnect_click();
            return mp._lblstatus.getText();
        }));
        waitUntil(() -> mp._lblstatus.getText().equals("Disconnected"), 15);
        assertFalse(fx(() -> mp._connected));
        assertEquals("Connect", fx(() -> mp._btnconnect.getText()));
    }
}
