// Stand-in for the B4J runtime class WebViewWrapper, written from its callers: a javafx WebView loading HTML text or a URL, with zoom.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.concurrent.Worker;
import javafx.scene.web.WebView;

public class WebViewWrapper extends NodeWrapper<WebView> {
    /** Adds "pagefinished"(url) when a page has loaded. */
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        if (hasHandler("pagefinished"))
            getObject().getEngine().getLoadWorker().stateProperty().addListener((o, was, is) -> {
                if (is == Worker.State.SUCCEEDED) raise("pagefinished", String.valueOf(getObject().getEngine().getLocation()));
            });
    }

    public void LoadHtml(String html) { getObject().getEngine().loadContent(html); }
    public void LoadUrl(String url) { getObject().getEngine().load(url); }
    public double getZoom() { return getObject().getZoom(); }
    public void setZoom(double z) { getObject().setZoom(z); }
}
