// Stand-in for the B4J runtime class NodeWrapper, written from its callers: base of every view wrapper (position, size, visibility, tag, common events).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.util.Duration;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
    /** BA and lower-case event name given by innerInitialize (null when the view raises no events). */
    protected BA ba;
    protected String eventName;

    /** Hooks the events every node raises: mouseclicked(MouseEventWrapper), focuschanged(boolean). */
    public void innerInitialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase();
        T n = getObject();
        if (hasHandler("mouseclicked"))
            n.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> raise("mouseclicked", wrapMouse(e)));
        if (hasHandler("focuschanged"))
            n.focusedProperty().addListener((o, was, is) -> raise("focuschanged", is));
    }

    /** True when an event sub "<ev>_<event>" may exist on the BA's target. */
    protected boolean hasHandler(String event) {
        if (ba == null || eventName == null || eventName.isEmpty()) return false;
        try {
            return ba.subExists(eventName + "_" + event);
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** Raises "<ev>_<event>" on the BA with this wrapper as sender (called on the FX thread). */
    protected Object raise(String event, Object... args) {
        if (ba == null || eventName == null || eventName.isEmpty()) return null;
        return ba.raiseEvent(this, eventName + "_" + event, args);
    }

    static MouseEventWrapper wrapMouse(MouseEvent e) {
        MouseEventWrapper m = new MouseEventWrapper();
        m.setObject(e);
        return m;
    }

    public boolean getVisible() { return getObject().isVisible(); }
    public void setVisible(boolean v) { getObject().setVisible(v); }
    public boolean getEnabled() { return !getObject().isDisabled(); }
    public void setEnabled(boolean v) { getObject().setDisable(!v); }
    public void RequestFocus() { getObject().requestFocus(); }
    public Object getTag() { return getObject().getUserData(); }
    public void setTag(Object tag) { getObject().setUserData(tag); }
    public String getId() { return getObject().getId(); }
    public void setId(String id) { getObject().setId(id); }
    public String getStyle() { return getObject().getStyle(); }
    public void setStyle(String s) { getObject().setStyle(s); }
    public double getLeft() { return getObject().getLayoutX(); }
    public void setLeft(double x) { getObject().setLayoutX(x); }
    public double getTop() { return getObject().getLayoutY(); }
    public void setTop(double y) { getObject().setLayoutY(y); }

    /** Current width; before the first layout pass the preferred width. */
    public double getWidth() {
        Node n = getObject();
        if (n instanceof Region r) {
            if (r.getWidth() > 0) return r.getWidth();
            return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.prefWidth(-1);
        }
        return n.getLayoutBounds().getWidth();
    }

    public double getHeight() {
        Node n = getObject();
        if (n instanceof Region r) {
            if (r.getHeight() > 0) return r.getHeight();
            return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.prefHeight(-1);
        }
        return n.getLayoutBounds().getHeight();
    }

    public double getPrefWidth() { return getObject() instanceof Region r ? r.getPrefWidth() : getWidth(); }
    public void setPrefWidth(double w) { if (getObject() instanceof Region r) { r.setPrefWidth(w); r.resize(w, r.getHeight()); } }
    public double getPrefHeight() { return getObject() instanceof Region r ? r.getPrefHeight() : getHeight(); }
    public void setPrefHeight(double h) { if (getObject() instanceof Region r) { r.setPrefHeight(h); r.resize(r.getWidth(), h); } }
    public void setWidth(double w) { setPrefWidth(w); }
    public void setHeight(double h) { setPrefHeight(h); }

    public void SetSize(double w, double h) {
        setPrefWidth(w);
        setPrefHeight(h);
    }

    /** Moves and resizes the view; over ms milliseconds when ms > 0. */
    public void SetLayoutAnimated(int ms, double left, double top, double width, double height) {
        Node n = getObject();
        if (ms <= 0) {
            n.setLayoutX(left);
            n.setLayoutY(top);
            SetSize(width, height);
            return;
        }
        if (n instanceof Region r) {
            if (r.getPrefWidth() < 0) r.setPrefWidth(getWidth());
            if (r.getPrefHeight() < 0) r.setPrefHeight(getHeight());
            Timeline t = new Timeline(new KeyFrame(Duration.millis(ms),
                    new KeyValue(n.layoutXProperty(), left), new KeyValue(n.layoutYProperty(), top),
                    new KeyValue(r.prefWidthProperty(), width), new KeyValue(r.prefHeightProperty(), height)));
            t.setOnFinished(e -> SetSize(width, height));
            t.play();
        } else {
            new Timeline(new KeyFrame(Duration.millis(ms),
                    new KeyValue(n.layoutXProperty(), left), new KeyValue(n.layoutYProperty(), top))).play();
        }
    }

    /** A plain view of any kind. */
    public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
    }

    /** An event handed to a handler (e.g. an event filter): Consume() stops it. */
    public static class ConcreteEventWrapper extends AbsObjectWrapper<Event> {
        public void Consume() { getObject().consume(); }
    }

    /** A mouse event handed to "_mouseclicked" and similar handlers. */
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        public void Consume() { getObject().consume(); }
        public int getClickCount() { return getObject().getClickCount(); }
        public double getX() { return getObject().getX(); }
        public double getY() { return getObject().getY(); }
    }
}
