/*
 * Exercises the map pages on one program start, in method-name order. It covers the folder of
 * saved map pages, the live map with its markers and connecting line, the elevation profile and
 * its cache, and the statistics shown on the target marker. A local HTTP server starts first, and
 * its base URL goes into a system property during the harness setup. That setup also writes three
 * .htm pages and one text file into the Karten folder. Nodes are found by walking the scene graph,
 * and SQLite files are read directly to check the profile cache and which files this process holds
 * open.
 */
package b4j.udxlog_win;

import static b4j.udxlog_win.AppHarness.fx;
import static b4j.udxlog_win.AppHarness.fxRun;
import static b4j.udxlog_win.AppHarness.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Saved maps, live map and elevation profile, on one start of the program. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class MapsTest {
    static standin.HostsStandIn hosts;
    static b4xmainpage mp;
    static Path karten;

    @BeforeAll
    static void start() throws Exception {
        // Started before the harness so its base URL exists when the setup code sets the system
        // property.
        hosts = standin.HostsStandIn.start(0, null, null);
        AppHarness.start(() -> {
            System.setProperty("http.redirect", hosts.baseUrl());
            // Three .htm pages and a .txt file, so the list can show that only .htm files appear,
            // and the clearing can show that an unticked page and a non-page survive.
            karten = Files.createDirectories(AppHarness.home.resolve("UDXLog_Win").resolve("Karten"));
            for (String n : new String[]{"DM_SX", "DM_BM", "Auswertung_2024"})
                Files.writeString(karten.resolve(n + ".htm"), "<html><body><h1>Karte " + n + "</h1></body></html>");
            Files.writeString(karten.resolve("notiz.txt"), "keine Karte");
        });
        mp = fx(b4xpages::_mainpage);
    }

    @AfterAll
    static void stop() {
        hosts.stop();
    }

    /** All nodes below root (root included) of that class. */
    static <T> List<T> nodes(Node root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root))
            out.add(type.cast(root));
        if (root instanceof Parent p)
            for (Node n : p.getChildrenUnmodifiable())
                out.addAll(nodes(n, type));
        return out;
    }

    /**
     * Counts the stored lines in the Elevation table of Elevation.db in the service folder.
     */
    static int cachedLines() throws Exception {
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + Path.of(starter._pfad_service, "Elevation.db"));
             java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM Elevation")) {
            return rs.getInt(1);
        }
    }

    /**
     * Fires every visible button with that exact text, not only the first.
     */
    static void press(Node root, String text) {
        for (Button b : nodes(root, Button.class))
            if (b.isVisible() && b.getText().equals(text))
                b.fire();
    }

    @Test
    void a_savedMapsAreListedShownAndCleared() throws Exception {
        kartenview_page p = main._page_kartenview;
        fxRun(mp::_btn_call_karten_view_click);
        // the .htm files without extension, the evaluation last
        assertEquals("[DM_BM, DM_SX, Auswertung_2024]", fx(() -> {
            List<Object> l = new ArrayList<>(p._spn_datei.getItems().getObject());
            // Only the first two entries are sorted, because the directory listing order of the
            // two summit pages is not fixed, while the evaluation page must stay last.
            l.subList(0, 2).sort(null);
            return l.toString();
        }));
        fxRun(() -> p._spn_datei.setSelectedIndex(p._spn_datei.getItems().IndexOf("DM_SX")));
        WebView wv = p._wv.getObject();
        waitUntil(() -> wv.getEngine().getDocument() != null && wv.getEngine().getDocument().getDocumentElement().getTextContent().contains("Karte DM_SX"), 10);
        // clearing: tick DM_SX.htm in the list of the folder's files and confirm
        Node root = (Node) p._root.getObject();
        fxRun(p::_btn_kartencachclear_click);
        waitUntil(() -> nodes(root, Label.class).stream().anyMatch(l -> l.getText().equals("DM_SX.htm")), 5);
        // the list and the message show the texts of strings.db, not their keys
        assertFalse(fx(() -> nodes(root, Label.class).stream().anyMatch(l -> l.getText().startsWith("txt_"))));
        // A synthetic single primary click on the label ticks that file in the clearing list.
        fxRun(() -> Event.fireEvent(nodes(root, Label.class).stream().filter(l -> l.getText().equals("DM_SX.htm")).findFirst().get(),
                new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                        false, false, false, false, true, false, false, false, false, false, null)));
        fxRun(() -> press(root, "OK"));
        waitUntil(() -> !Files.exists(karten.resolve("DM_SX.htm")), 5);
        assertTrue(Files.exists(karten.resolve("DM_BM.htm")) && Files.exists(karten.resolve("notiz.txt")));
        waitUntil(() -> AppHarness.dialog() != null, 5);
        assertFalse(fx(() -> ((javafx.stage.Stage) AppHarness.dialog().getScene().getWindow()).getTitle()).startsWith("txt_"));
        // The message ends its sentence with the word for deleted in German or English; (?s) lets
        // the match span line breaks.
        assertTrue(AppHarness.answer("OK", -1).matches("(?s).*( gelöscht| deleted)\\..*"));
        assertFalse(fx(() -> p._spn_datei.getItems().getObject().contains("DM_SX")));
    }

    @Test
    void b_theMapShowsBothPositionsAndTheLine() throws Exception {
        osm_karte k = main._page_osm_karte;
        fxRun(() -> {
            mp._view_karte.setChecked(true);
            mp._lbl_vomberg.setText("JO61UX");
            mp._lbl_locator_in.setText("JO62QM");
        });
        // Four shapes: the line first, then three image markers.
        waitUntil(() -> k._fmap.fShapes.getSize() == 4, 5);
        List<String> shapes = fx(() -> {
            List<String> l = new ArrayList<>();
            for (Object o : k._fmap.fShapes.getObject())
                l.add(((comaputilities.mapshape) o)._getshape_type() + ":" + ((comaputilities.mapshape) o).name());
            return l;
        });
        assertEquals("line", shapes.get(0).split(":")[0]);
        assertEquals(List.of("image:PointX", "image:JO61UX", "image:JO62QM"), shapes.subList(1, 4));
        comaputilities._tmapshapeline line = ((comaputilities.mapshapeline) k._fmap.fShapes.Get(0))._def;
        // The line runs between locator square centres. For JO61UX, the field JO gives 0°E and
        // 50°N; the digits 6 and 1 add 12° and 1°; U adds 20·5′ and X adds 23·2.5′. The
        // half-square offsets 2.5′ and 1.25′ then give 13.708 and 51.979. JO62QM gives 13.375 and
        // 52.521 the same way.
        assertEquals(51.979, line.fFrom.fLat, 0.001);
        assertEquals(13.708, line.fFrom.fLng, 0.001);
        assertEquals(52.521, line.fTo.fLat, 0.001);
        assertEquals(13.375, line.fTo.fLng, 0.001);
        // the menu: the grid switched on is used and kept in the settings
        Node root = (Node) k._root.getObject();
        // Only the first check box of the menu is ticked, and the test takes it to be the grid
        // switch; its state must reach the osm settings as "1".
        fxRun(k::_fcvmap_menuclicked);
        waitUntil(() -> !nodes(root, CheckBox.class).isEmpty(), 5);
        fxRun(() -> {
            nodes(root, CheckBox.class).get(0).setSelected(true);
            press(root, "OK");
        });
        waitUntil(() -> "1".equals(String.valueOf(main._setuppage._kvs._osm_key.Get("ShowGrid"))), 5);
    }

    @Test
    void c_theProfileComesFromTheElevationServiceThenFromTheCache() throws Exception {
        streckenprofil sp = main._page_streckenprofil;
        fxRun(() -> mp._view_profil.setChecked(true));
        // The chart is shown and its placeholder label hidden once the profile has been computed.
        waitUntil(() -> sp._xchart1._base.isVisible() && !sp._lbl_chart.getVisible(), 10);
        int n = fx(() -> sp._resultlist.getSize());
        assertTrue(n > 10, "points: " + n);
        assertEquals(1, cachedLines());
        // without the service, the same line again comes from Elevation.db
        hosts.stop();
        // Clearing the locator hides the chart; setting it again draws the profile anew.
        fxRun(() -> mp._lbl_locator_in.setText(""));
        waitUntil(() -> !sp._xchart1._base.isVisible(), 5);
        fxRun(() -> mp._lbl_locator_in.setText("JO62QM"));
        waitUntil(() -> sp._xchart1._base.isVisible() && !sp._lbl_chart.getVisible(), 10);
        assertEquals(n, (int) fx(() -> sp._resultlist.getSize()));
        assertEquals(1, cachedLines());
    }

    @Test
    void d_theTargetPinTellsItsStatisticsAndTheirDatabaseIsClosedAgain() throws Exception {
        // A statistics database with two timestamp rows and one row for the target locator, which
        // the target marker's name must reflect.
        try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:sqlite:" + karten.resolve("Statistik.db"));
             java.sql.Statement st = c.createStatement()) {
            st.execute("CREATE TABLE TimeStamp (ID INTEGER, Datum TEXT, Zeit TEXT)");
            st.execute("INSERT INTO TimeStamp VALUES (1, '01.05.2024', '12:00'), (2, '01.05.2024', '12:00')");
            st.execute("CREATE TABLE StatistikZum (Berg TEXT, m2 TEXT, m2_calls TEXT, cm70 TEXT, cm70_calls TEXT, cm23 TEXT, cm23_calls TEXT, cm13 TEXT, cm13_calls TEXT)");
            st.execute("INSERT INTO StatistikZum VALUES ('JO62QM', 'X', '3', '-', '0', '-', '0', '-', '0')");
        }
        osm_karte k = main._page_osm_karte;
        // Cleared and set again so the map redraws and reads the new statistics file.
        fxRun(() -> mp._lbl_locator_in.setText(""));
        fxRun(() -> mp._lbl_locator_in.setText("JO62QM"));
        waitUntil(() -> k._fmap.fShapes.getSize() == 4
                && ((comaputilities.mapshape) k._fmap.fShapes.Get(3)).name().startsWith("JO62QM, Statistikwerte von: 01.05.2024, 12:00\n2m  : X, 3"), 5);
        // no file handle of this process left on the statistics database
        long open;
        // Each entry in /proc/self/fd is a symbolic link to a file this process has open; none may
        // point at Statistik.db after the marker is drawn.
        try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            open = fds.filter(f -> {
                try {
                    return Files.readSymbolicLink(f).toString().endsWith("Statistik.db");
                } catch (Exception e) {
                    return false;
                }
            }).count();
        }
        assertEquals(0, open);
    }
}
