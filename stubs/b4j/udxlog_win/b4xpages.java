// Stand-in for the page-manager library module, written from its callers: pages by id, each in its own window.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

public class b4xpages {
    public static b4xpages mostCurrent = new b4xpages();
    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xpages", null);
        ba.loadHtSubs(b4xpages.class);
    }
    public static b4xpagesmanager _manager = null;

    public static Class<?> getObject() {
        return b4xpages.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static b4xpagesmanager _getmanager() {
        return _manager;
    }

    public static b4xmainpage _mainpage() {
        return (b4xmainpage) _manager._mainpage.B4XPage;
    }

    public static Object _getpage(String id) {
        b4xpageinfo pi = _manager._pages.get(id.toLowerCase());
        return pi == null ? null : pi.B4XPage;
    }

    public static String _getpageid(Object page) {
        return _manager._find(page).Id;
    }

    public static Form _getnativeparent(Object page) {
        return _manager._find(page).Parent;
    }

    public static void _settitle(Object page, String title) {
        _getnativeparent(page).setTitle(title);
    }

    public static void _addpageandcreate(String id, Object page) throws Exception {
        _manager._addpage(id, page)._create();
    }

    public static void _showpage(String id) throws Exception {
        _manager._showpage(id);
    }

    public static void _closepage(Object page) throws Exception {
        _manager._closepage(_manager._find(page));
    }
}
