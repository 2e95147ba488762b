/*
 * Starts the program. main launches the JavaFX toolkit, and on its thread builds a 1000 by 650
 * form and runs _appstart. _appstart resets the globals of this class and the listed modules, sets
 * the data folders, loads the localized strings and mode maps, and hands the form to the page
 * manager. The static page fields are the single instances that other classes reach through main,
 * for example _page_logview. Two bridge methods forward module events to the setup page and to the
 * main page.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The start: creates the main form, the shared modules' globals, the page objects and the page manager
 * with b4xmainpage as main page.
 */
public class main {

    /**
     * Single instance standing for this static module.
     */
    public static main mostCurrent = new main();

    /**
     * Created once when the class loads; the sub table is read from this class by reflection.
     */
    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.main", null);
        ba.loadHtSubs(main.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static Form _mainform = null;
    /**
     * Platform path separator, used to build the folder paths in _appstart.
     */
    public static String _systrenner = "";
    public static String _systyp = "";
    public static String _varversion = "";
    public static String _ftilteserver = "";
    public static b4j.udxlog_win.localizator _loc = null;
    public static b4j.udxlog_win.b4xpagesmanager _pagesmanager = null;
    public static b4j.udxlog_win.setup_page _setuppage = null;
    public static b4j.udxlog_win.tablogview _page_logview = null;
    public static b4j.udxlog_win.tablogfilter _page_logfilter = null;
    public static b4j.udxlog_win.logedit_page _page_logedit = null;
    public static b4j.udxlog_win.sbw_page _page_sbw_abrechung = null;
    public static b4j.udxlog_win.export_page _page_export = null;
    public static b4j.udxlog_win.import_page _page_import = null;
    public static b4j.udxlog_win.kartenview_page _page_kartenview = null;
    public static b4j.udxlog_win.info_page _page_info = null;
    public static b4j.udxlog_win.osm_karte _page_osm_karte = null;
    public static b4j.udxlog_win.streckenprofil _page_streckenprofil = null;
    public static b4j.udxlog_win.qsl_page _page_qsl = null;
    public static b4j.udxlog_win.bergdaten_page _page_bergdaten = null;

    public static Class<?> getObject() {
        return main.class;
    }

    /** The message exchanged with the second device; the names cross the network. */
    public static class _mymessage {
        /**
         * False until Initialize runs; the collections are null before that.
         */
        public boolean IsInitialized;
        public String Befehl;
        public String DatenS;
        public Map DatenM;
        public List DatenL;
        public boolean Success;

        public void Initialize() {
            IsInitialized = true;
            Befehl = "";
            DatenS = "";
            DatenM = new Map();
            DatenL = new List();
            Success = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** Starts JavaFX and then the program on its thread. */
    public static void main(String[] args) {
        // JavaFX keeps running when the last window closes; the program then ends only by an
        // explicit exit.
        javafx.application.Platform.setImplicitExit(false);
        javafx.application.Platform.startup(() -> {
            try {
                Form _form1 = new Form();
                _form1.initWithStage(new javafx.stage.Stage(), 1000, 650);
                _appstart(_form1, args);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while starting ends the program with exit code 1 after printing
                // the stack trace.
                Common.ExitApplication2(1);
            }
        });
    }

    /**
     * Only creates the page objects; they are initialized later, when the page manager creates
     * them.
     */
    public static String _process_globals() throws Exception {
        _mainform = new Form();
        _systrenner = java.io.File.separator;
        _systyp = "Jar";
        _varversion = "3.2.1";
        _ftilteserver = "OpenStreetMap";
        _loc = new b4j.udxlog_win.localizator();
        _pagesmanager = new b4j.udxlog_win.b4xpagesmanager();
        _setuppage = new b4j.udxlog_win.setup_page();
        _page_logview = new b4j.udxlog_win.tablogview();
        _page_logfilter = new b4j.udxlog_win.tablogfilter();
        _page_logedit = new b4j.udxlog_win.logedit_page();
        _page_sbw_abrechung = new b4j.udxlog_win.sbw_page();
        _page_export = new b4j.udxlog_win.export_page();
        _page_import = new b4j.udxlog_win.import_page();
        _page_kartenview = new b4j.udxlog_win.kartenview_page();
        _page_info = new b4j.udxlog_win.info_page();
        _page_osm_karte = new b4j.udxlog_win.osm_karte();
        _page_streckenprofil = new b4j.udxlog_win.streckenprofil();
        _page_qsl = new b4j.udxlog_win.qsl_page();
        _page_bergdaten = new b4j.udxlog_win.bergdaten_page();
        return "";
    }

    public static String _appstart(Form _form1, String[] _args) throws Exception {
        // Own globals come first so _loc and _pagesmanager exist for the steps below. The module
        // globals are reset before the starter paths are assigned.
        _process_globals();
        starter._process_globals();
        servicemodul._process_globals();
        service_zusatz_info._process_globals();
        get_gma_refs._process_globals();
        gpx_service._process_globals();
        karte._process_globals();
        logcheck._process_globals();
        httputils2service._process_globals();
        dbutils._process_globals();
        loc_service._process_globals();
        merge_service._process_globals();
        _mainform = _form1;
        // all data of the program lives under this folder
        starter._pfad_service = File.DirData("UDXLog_Win") + _systrenner + "Service";
        starter._pfad_syslog = File.DirData("UDXLog_Win") + _systrenner + "SysLog";
        starter._pfad_karten = File.DirData("UDXLog_Win") + _systrenner + "Karten";
        // The GMA position list is kept in the Service folder.
        starter._liste_gma_pos = starter._pfad_service;
        // The three subfolders are created here so later file writes find them.
        File.MakeDir(File.DirData("UDXLog_Win"), "Service");
        File.MakeDir(File.DirData("UDXLog_Win"), "SysLog");
        File.MakeDir(File.DirData("UDXLog_Win"), "Karten");
        // The localizer reads its strings from strings.db in the assets.
        _loc._initialize(ba, File.getDirAssets(), "strings.db");
        starter._modemaps_init();
        _mainform.setIcon(new anywheresoftware.b4j.objects.JFX().LoadImage(File.getDirAssets(), "logo.png").getObject());
        // The page manager comes last, once the paths, strings and mode maps it may use are ready.
        _pagesmanager._initialize(_mainform);
        return "";
    }

    /** From now on the log output also goes to the syslog file (the main page names it by year and week). */
    public static String _redirectoutput(String _dir, String _file) throws Exception {
        // The original console stream is kept so output goes to both places.
        final java.io.PrintStream _console = System.out;
        // Opened in append mode, so each start adds to the existing syslog file.
        final java.io.OutputStream _syslog = new java.io.FileOutputStream(new java.io.File(_dir, _file), true);
        // Every byte or block is written to the console first, then to the file. The new stream
        // flushes automatically and encodes as UTF-8.
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            public void write(int b) throws java.io.IOException {
                _console.write(b);
                _syslog.write(b);
            }

            public void write(byte[] b, int off, int len) throws java.io.IOException {
                _console.write(b, off, len);
                _syslog.write(b, off, len);
            }
        }, true, "UTF-8"));
        return "";
    }

    /** Raised by gpx_service when a GPX import ends: the setup page shows the result. */
    public static String _gpx_service_fin(boolean _ok, String _err) throws Exception {
        // Calls the setup page's sub directly, passing the success flag and error text.
        Common.CallSubNew3(ba, _setuppage, "GPX_Service_Fin", _ok, _err);
        return "";
    }

    /** Raised by service_zusatz_info with the locator found for a call: the main page's saveQSO waits for it. */
    public static String _get_z_info_fin(String _tmploc) throws Exception {
        // CallSubDelayed2 queues the call, so the main page receives the locator later on the main
        // thread rather than inside this call.
        Common.CallSubDelayed2(ba, b4xpages._mainpage(), "get_Z_Info_Fin", _tmploc);
        return "";
    }
}
