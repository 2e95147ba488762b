// Stand-in for the page-manager library's manager, written from its callers: creates, shows and closes the pages' windows.
package b4j.udxlog_win;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.Form;

public class b4xpagesmanager {
    public final LinkedHashMap<String, b4xpageinfo> _pages = new LinkedHashMap<>();
    /** Ids of the pages shown, the last one on top. */
    public b4xset _mstackofpageids = new b4xset();
    public b4xpageinfo _mainpage;

    /** Starts the pages: the main page is created in the main form and shown. */
    public void _initialize(Form mainForm) throws Exception {
        b4xpages._manager = this;
        _mstackofpageids._initialize();
        b4xmainpage page = new b4xmainpage();
        page._initialize(b4xpages.ba);
        _mainpage = _addpage("mainpage", page, mainForm);
        _mainpage._create();
        _showpage("mainpage");
    }

    public b4xpageinfo _addpage(String id, Object page) {
        Form f = new Form();
        f.Initialize("", 600, 450);
        return _addpage(id, page, f);
    }

    private b4xpageinfo _addpage(String id, Object page, Form f) {
        b4xpageinfo pi = new b4xpageinfo();
        pi.Id = id.toLowerCase();
        pi.B4XPage = page;
        pi.Parent = f;
        f.setTitle(id);
        f.stage.setOnCloseRequest(e -> {
            e.consume();
            _closerequest(pi);
        });
        f.stage.getScene().widthProperty().addListener((o, a, b) -> _resize(pi));
        f.stage.getScene().heightProperty().addListener((o, a, b) -> _resize(pi));
        _pages.put(id.toLowerCase(), pi);
        return pi;
    }

    public b4xpageinfo _find(Object page) {
        for (b4xpageinfo pi : _pages.values())
            if (pi.B4XPage == page)
                return pi;
        throw new RuntimeException("Page not found: " + page);
    }

    public b4xpageinfo _gettoppage() {
        java.util.List<Object> ids = _mstackofpageids._aslist().getObject();
        return _pages.get(String.valueOf(ids.get(ids.size() - 1)).toLowerCase());
    }

    public void _showpage(String id) throws Exception {
        b4xpageinfo pi = _pages.get(id.toLowerCase());
        pi._create();
        _mstackofpageids._remove(pi.Id);
        _mstackofpageids._add(pi.Id);
        pi.Parent.Show();
        pi._raise("appear");
    }

    public void _closepage(b4xpageinfo pi) throws Exception {
        if (pi == _mainpage) {
            Common.ExitApplication();
            return;
        }
        pi.Parent.stage.hide();
        _mstackofpageids._remove(pi.Id);
        pi._raise("disappear");
    }

    private void _resize(b4xpageinfo pi) {
        if (pi.IsCreated)
            pi._raise("resize", (int) pi.Parent.getWidth(), (int) pi.Parent.getHeight());
    }

    /** The window's close button: the page's B4XPage_CloseRequest decides, when it has one. */
    private void _closerequest(b4xpageinfo pi) {
        Object r = pi._raise("closerequest");
        if (!(r instanceof Common.ResumableSubWrapper)) {
            _close(pi);
            return;
        }
        BA pba = BA.of(pi.B4XPage);
        BA.ResumableSub waiter = new BA.ResumableSub() {
            public void resume(BA ba, Object[] result) throws Exception {
                if (state == 0) {
                    state = 1;
                    Common.WaitFor("complete", ba, this, r);
                } else if (result != null && BA.ObjectToBoolean(result[0]))
                    _close(pi);
            }
        };
        BA.resumeSub(waiter, pba, null);
    }

    private void _close(b4xpageinfo pi) {
        try {
            _closepage(pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
