// Stand-in for the page-manager library's page record, written from its callers: a page object, its id and its window.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;

public class b4xpageinfo {
    public String Id;
    public Object B4XPage;
    public Form Parent;
    public B4XViewWrapper Root;
    public boolean IsCreated;

    /** Raises a B4XPage event on the page object. */
    public Object _raise(String event, Object... args) {
        BA pba = BA.of(B4XPage);
        return pba == null ? null : pba.raiseEvent(null, "b4xpage_" + event, args);
    }

    public void _create() {
        if (IsCreated)
            return;
        IsCreated = true;
        Root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Parent.getRootPane().getObject());
        _raise("created", Root);
    }
}
