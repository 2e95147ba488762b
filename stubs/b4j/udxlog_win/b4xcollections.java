// Stand-in for the library module b4xcollections, written from its callers: helpers for collections, referenced by the program only as a module field (no member is used).
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

public class b4xcollections {

    public static b4xcollections mostCurrent = new b4xcollections();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xcollections", null);
        ba.loadHtSubs(b4xcollections.class);
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static Class<?> getObject() {
        return b4xcollections.class;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
