// Stand-in for the library module xuiviewsutils, written from its callers: view helpers, referenced by the program only as a module field (no member is used).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class xuiviewsutils {

    public static xuiviewsutils mostCurrent = new xuiviewsutils();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xuiviewsutils", null);
        ba.loadHtSubs(xuiviewsutils.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return xuiviewsutils.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
