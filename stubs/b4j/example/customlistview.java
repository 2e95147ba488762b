// Stand-in for the custom view class customlistview, written from its callers: a vertically scrolling list of item panels raising "itemclick"(index, value).
package b4j.example;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import java.util.ArrayList;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

/**
 * Items can be added, inserted, read, resized and cleared here, but there is no removing or
 * scrolling member; the library's CustomListView also has members such as RemoveAt, JumpToItem and
 * ScrollToItem.
 */
public class customlistview {
    public BA ba;
    public Object _callback;
    public String _eventname = "";
    /** The designer's base pane and the scroll view filling it. */
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    public B4XViewWrapper _sv = new B4XViewWrapper();
    /** Template label for text items (font, alignment). */
    public LabelWrapper _designerlabel = new LabelWrapper();
    public int _defaulttextcolor = B4XViewWrapper.XUI.Color_Black;
    public int _defaulttextbackgroundcolor = B4XViewWrapper.XUI.Color_White;
    public int _pressedcolor = 0xFF7EB4FA;
    public int _dividersize = 1;

    private VBox items;
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this._callback = callback;
        this._eventname = eventName == null ? "" : eventName.toLowerCase();
        return "";
    }

    public boolean IsInitialized() { return ba != null; }

    /** Builds the list inside base (a Pane): a ScrollPane filling it, holding the item panels. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        Pane pane = (Pane) base;
        AbsObjectWrapper.ConvertToWrapper(_mbase, pane);
        // Only DividerHeight and PressedColor are read from the designer properties here, and the
        // divider is just the VBox spacing with no colour drawn; the library's CustomListView also
        // takes properties such as DividerColor, which this stub ignores.
        if (props != null && props.IsInitialized()) {
            _dividersize = (int) BA.ObjectToNumber(props.GetDefault("DividerHeight", _dividersize));
            Object pc = props.Get("PressedColor");
            if (pc instanceof Number n) _pressedcolor = n.intValue();
        }
        items = new VBox(_dividersize);
        items.setFillWidth(true);
        ScrollPane sp = new ScrollPane(items);
        sp.setFitToWidth(true);
        sp.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        sp.prefWidthProperty().bind(pane.widthProperty());
        sp.prefHeightProperty().bind(pane.heightProperty());
        pane.getChildren().add(sp);
        AbsObjectWrapper.ConvertToWrapper(_sv, sp);
        Label l = lbl != null && lbl.IsInitialized() ? lbl.getObject() : new Label();
        AbsObjectWrapper.ConvertToWrapper(_designerlabel, l);
        return "";
    }

    static Color color(int argb) {
        return Color.rgb((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, ((argb >>> 24) & 0xFF) / 255.0);
    }

    private static void setBg(Region r, Color c) {
        r.setBackground(new Background(new BackgroundFill(c, null, null)));
    }

    /** Appends an item panel (its height is kept, its width follows the list) with its value. */
    public String _add(B4XViewWrapper pnl, Object value) {
        _insertat(values.size(), pnl, value);
        return "";
    }

    public String _insertat(int index, B4XViewWrapper pnl, Object value) {
        Node n = (Node) pnl.getObject();
        double h = n instanceof Region r ? (r.getPrefHeight() > 0 ? r.getPrefHeight() : Math.max(r.getHeight(), r.prefHeight(-1)))
                : n.getLayoutBounds().getHeight();
        Pane holder = new Pane();
        if (n.getParent() instanceof Pane old) old.getChildren().remove(n);
        holder.getChildren().add(n);
        n.setLayoutX(0);
        n.setLayoutY(0);
        holder.setPrefHeight(h);
        holder.setMinHeight(Region.USE_PREF_SIZE);
        holder.setMaxHeight(Region.USE_PREF_SIZE);
        if (n instanceof Region r) {
            holder.widthProperty().addListener((o, was, w) -> r.setPrefWidth(w.doubleValue()));
            r.setPrefHeight(h);
        }
        holder.addEventHandler(MouseEvent.MOUSE_PRESSED, e -> setBg(holder, color(_pressedcolor)));
        holder.addEventHandler(MouseEvent.MOUSE_RELEASED, e -> holder.setBackground(null));
        holder.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
            int i = items.getChildren().indexOf(holder);
            if (i >= 0 && ba != null && !_eventname.isEmpty())
                ba.raiseEvent(this, _eventname + "_itemclick", i, values.get(i));
        });
        items.getChildren().add(index, holder);
        values.add(index, value);
        return "";
    }

    public int _getsize() { return values.size(); }
    public Object _getvalue(int index) { return values.get(index); }

    /** The item panel added at index. */
    public B4XViewWrapper _getpanel(int index) {
        Pane holder = (Pane) items.getChildren().get(index);
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), holder.getChildren().get(0));
    }

    public String _resizeitem(int index, int height) {
        Pane holder = (Pane) items.getChildren().get(index);
        holder.setPrefHeight(height);
        if (holder.getChildren().get(0) instanceof Region r) r.setPrefHeight(height);
        return "";
    }

    public String _clear() {
        items.getChildren().clear();
        values.clear();
        return "";
    }
}
