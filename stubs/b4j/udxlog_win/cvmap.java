// Stand-in for the map view library class cvmap (a tile map renderer, not rebuilt): draws centre, shapes, grid, scale and texts in Web-Mercator on a plain background without tiles.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import b4j.udxlog_win.comaputilities._tmap;
import b4j.udxlog_win.comaputilities._tmaplatlng;
import b4j.udxlog_win.comaputilities._tmaptilenumberoffset;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class cvmap {
    public static final int TILE = 256, MAXZOOM = 19;

    public BA ba;
    public Object _callback;
    public String _eventname = "";
    public Pane _base;
    public Canvas _canvas;
    public _tmap _map = comaputilities._initmap(comaputilities._initlatlng(0, 0), 1, 0, false, true, false, false, false, false, true,
            true, false, true, newList(), true, false, comaputilities._initgps(comaputilities._initlatlng(0, 0), 0));
    /** Offline tile mode (1 digit, as the page's menu offers); the stand-in loads no tiles, so it is only kept. */
    public byte _offlinemode_multi = 0;
    private double pressX, pressY, dragX, dragY;
    private boolean dragged;

    public Object _initialize(BA _ba, Object _callbackobj, String _eventnm) {
        ba = _ba;
        _callback = _callbackobj;
        _eventname = _eventnm == null ? "" : _eventnm.toLowerCase();
        return this;
    }

    private static List newList() {
        List l = new List();
        l.Initialize();
        return l;
    }

    public void _designercreateview(Object _base0, LabelWrapper _lbl, Map _props) {
        _base = (Pane) (_base0 instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base0).getObject() : _base0);
        _canvas = new Canvas();
        _canvas.widthProperty().bind(_base.widthProperty());
        _canvas.heightProperty().bind(_base.heightProperty());
        _canvas.widthProperty().addListener((o, a, b) -> _draw());
        _canvas.heightProperty().addListener((o, a, b) -> _draw());
        _base.getChildren().add(_canvas);
        _canvas.setOnMousePressed(e -> {
            pressX = dragX = e.getX();
            pressY = dragY = e.getY();
            dragged = false;
        });
        _canvas.setOnMouseDragged(e -> {
            if (Math.hypot(e.getX() - pressX, e.getY() - pressY) > 4)
                dragged = true;
            if (dragged && _map.fDraggable) {
                double[] c = world(_map.fCenter);
                _map.fCenter = latlng(c[0] - (e.getX() - dragX), c[1] - (e.getY() - dragY));
                dragX = e.getX();
                dragY = e.getY();
                _draw();
            }
        });
        _canvas.setOnMouseReleased(e -> {
            if (dragged && _map.fDraggable)
                raise("centerlatlngchanged", _map.fCenter);
            else if (!dragged && e.getButton() == MouseButton.PRIMARY)
                clicked(e.getX(), e.getY());
        });
        BA.runOnUi(() -> {
            raise("ready");
            _draw();
        });
    }

    private void raise(String event, Object... args) {
        if (ba != null)
            ba.raiseEvent(this, _eventname + "_" + event, args);
    }

    // ---- Web-Mercator ----

    private double worldSize() {
        return TILE * Math.pow(2, _map.fZoom);
    }

    /** World pixel position of a point at the current zoom. */
    private double[] world(_tmaplatlng p) {
        double n = worldSize(), lat = Math.max(-85.05112878, Math.min(85.05112878, p.fLat));
        double s = Math.sin(Math.toRadians(lat));
        return new double[] {(p.fLng + 180) / 360 * n, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * n};
    }

    private _tmaplatlng latlng(double wx, double wy) {
        double n = worldSize();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / n))));
        double lng = wx / n * 360 - 180;
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        return comaputilities._initlatlng(lat, lng);
    }

    /** Canvas pixel of a point, relative to the centre in the middle of the view. */
    private double[] screen(_tmaplatlng p) {
        double[] w = world(p), c = world(_map.fCenter);
        return new double[] {w[0] - c[0] + width() / 2, w[1] - c[1] + height() / 2};
    }

    private _tmaplatlng screenToLatLng(double x, double y) {
        double[] c = world(_map.fCenter);
        return latlng(c[0] + x - width() / 2, c[1] + y - height() / 2);
    }

    private double width() {
        return _canvas == null ? 0 : _canvas.getWidth();
    }

    private double height() {
        return _canvas == null ? 0 : _canvas.getHeight();
    }

    /** Meters per pixel at the centre latitude. */
    private double metersPerPixel() {
        return 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(_map.fCenter.fLat)) / worldSize();
    }

    public _tmaptilenumberoffset _lattotiley(double _lat, int _zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, _lat)), s = Math.sin(Math.toRadians(lat));
        return tile((0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * Math.pow(2, _zoom));
    }

    public _tmaptilenumberoffset _lngtotilex(double _lng, int _zoom) {
        return tile((_lng + 180) / 360 * Math.pow(2, _zoom));
    }

    private static _tmaptilenumberoffset tile(double t) {
        _tmaptilenumberoffset r = new _tmaptilenumberoffset();
        r.Initialize();
        r.fTileNumber = (int) Math.floor(t);
        r.fOffset = (t - Math.floor(t)) * TILE;
        return r;
    }

    // ---- map, centre, zoom, shapes ----

    public void _setmap(_tmap _m) {
        _map = _m;
        if (_map.fCenter == null)
            _map.fCenter = comaputilities._initlatlng(0, 0);
        if (_map.fShapes == null || !_map.fShapes.IsInitialized())
            _map.fShapes = newList();
        _map.fZoom = Math.max(0, Math.min(MAXZOOM, _map.fZoom));
    }

    public void _setcenterlatlng(_tmaplatlng _p) {
        _map.fCenter = comaputilities._initlatlng(_p.fLat, _p.fLng);
    }

    public int _getzoomlevel() {
        return _map.fZoom;
    }

    public void _setzoomlevel(int _z) {
        int z = Math.max(0, Math.min(MAXZOOM, _z));
        if (z != _map.fZoom) {
            _map.fZoom = z;
            raise("zoomlevelchanged", z);
        }
    }

    public void _setcompassdirection(double _angle) {
        double a = ((_angle % 360) + 360) % 360;
        if (a != _map.fCompassDirection) {
            _map.fCompassDirection = a;
            raise("compassdirectionchanged", a);
        }
        _draw();
    }

    /** Moves the shape named _name (image label or line name) to _p and redraws; the view follows when _p is outside. */
    public void _moveto(_tmaplatlng _p, String _name) {
        for (Object o : _map.fShapes.getObject())
            if (o instanceof comaputilities.mapshape && ((comaputilities.mapshape) o).name().equals(_name))
                ((comaputilities.mapshape) o).moveTo(_p);
        if (_canvas != null) {
            double[] s = screen(_p);
            if (s[0] < 0 || s[1] < 0 || s[0] > width() || s[1] > height())
                _setcenterlatlng(_p);
        }
        _draw();
    }

    /** Clears the offline tile store; the stand-in keeps no tiles, so there is nothing to delete. */
    public void _emptydb() {
    }

    // ---- flags ----

    // a changed display flag shows at once (the settings menu sets them without drawing)
    public boolean _getshowcenter() { return _map.fShowCenter; }
    public void _setshowcenter(boolean _b) { _map.fShowCenter = _b; _draw(); }
    public boolean _getshowcenterlatlng() { return _map.fShowCenterLatLng; }
    public void _setshowcenterlatlng(boolean _b) { _map.fShowCenterLatLng = _b; _draw(); }
    public boolean _getshowgrid() { return _map.fShowGrid; }
    public void _setshowgrid(boolean _b) { _map.fShowGrid = _b; _draw(); }
    public boolean _getshowscale() { return _map.fShowScale; }
    public void _setshowscale(boolean _b) { _map.fShowScale = _b; _draw(); }
    public boolean _getshowzoom() { return _map.fShowZoom; }
    public void _setshowzoom(boolean _b) { _map.fShowZoom = _b; _draw(); }
    public boolean _getofflinemode() { return _map.fOfflineMode; }
    public void _setofflinemode(boolean _b) { _map.fOfflineMode = _b; }
    public byte _getofflinemode_multi() { return _offlinemode_multi; }
    public void _setofflinemode_multi(byte _b) { _offlinemode_multi = _b; }

    // ---- drawing ----

    static Color fxColor(int argb) {
        return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
    }

    // areas of the controls drawn on the map (canvas pixels)
    private double[] menuBox() { return new double[] {width() - 38, 8, 30, 30}; }
    private double[] compassBox() { return new double[] {width() - 58, height() - 58, 50, 50}; }
    private double[] scaleBox() { return new double[] {8, height() - 30, 136, 24}; }
    private double[] centerTextBox() { return new double[] {width() / 2 - 110, height() - 30, 220, 22}; }

    private static boolean in(double[] r, double x, double y) {
        return x >= r[0] && x <= r[0] + r[2] && y >= r[1] && y <= r[1] + r[3];
    }

    public void _draw() {
        if (_canvas == null || width() <= 0 || height() <= 0)
            return;
        GraphicsContext g = _canvas.getGraphicsContext2D();
        double w = width(), h = height();
        g.setFill(Color.rgb(236, 232, 222));
        g.fillRect(0, 0, w, h);
        g.setFont(Font.font(12));
        if (_map.fShowGrid) {
            double[] c = world(_map.fCenter);
            double ox = w / 2 - c[0], oy = h / 2 - c[1];
            g.setStroke(Color.rgb(180, 180, 180));
            g.setLineWidth(1);
            for (double x = ((ox % TILE) + TILE) % TILE; x < w; x += TILE)
                g.strokeLine(x, 0, x, h);
            for (double y = ((oy % TILE) + TILE) % TILE; y < h; y += TILE)
                g.strokeLine(0, y, w, y);
        }
        if (_map.fShowShapes)
            for (Object o : _map.fShapes.getObject())
                if (o instanceof comaputilities.mapshape)
                    ((comaputilities.mapshape) o).draw(g, this::screen);
        if (_map.fShowGPS && _map.fGPS != null && _map.fGPS.fLatLng != null) {
            double[] p = screen(_map.fGPS.fLatLng);
            double r = Math.max(6, _map.fGPS.fAccuracy / metersPerPixel());
            g.setFill(Color.rgb(30, 110, 255, 0.25));
            g.fillOval(p[0] - r, p[1] - r, 2 * r, 2 * r);
            g.setFill(Color.rgb(30, 110, 255));
            g.fillOval(p[0] - 5, p[1] - 5, 10, 10);
        }
        g.setFill(Color.BLACK);
        if (_map.fShowCenter) {
            g.setStroke(Color.BLACK);
            g.setLineWidth(1.5);
            g.strokeLine(w / 2 - 10, h / 2, w / 2 + 10, h / 2);
            g.strokeLine(w / 2, h / 2 - 10, w / 2, h / 2 + 10);
        }
        if (_map.fShowCenterLatLng) {
            double[] r = centerTextBox();
            g.setFill(Color.rgb(255, 255, 255, 0.8));
            g.fillRect(r[0], r[1], r[2], r[3]);
            g.setFill(Color.BLACK);
            g.fillText(String.format(java.util.Locale.ROOT, "%.5f, %.5f", _map.fCenter.fLat, _map.fCenter.fLng), r[0] + 8, r[1] + 15);
        }
        if (_map.fShowZoom)
            g.fillText("Zoom " + _map.fZoom, 10, 20);
        if (_map.fShowScale) {
            double[] r = scaleBox();
            double meters = 128 * metersPerPixel();
            g.setStroke(Color.BLACK);
            g.setLineWidth(2);
            g.strokeLine(r[0], r[1] + 18, r[0] + 128, r[1] + 18);
            g.strokeLine(r[0], r[1] + 12, r[0], r[1] + 22);
            g.strokeLine(r[0] + 128, r[1] + 12, r[0] + 128, r[1] + 22);
            g.fillText(meters >= 1000 ? String.format(java.util.Locale.ROOT, "%.1f km", meters / 1000) : Math.round(meters) + " m", r[0] + 4, r[1] + 10);
        }
        if (_map.fShowMenu) {
            double[] r = menuBox();
            g.setFill(Color.rgb(255, 255, 255, 0.9));
            g.fillRect(r[0], r[1], r[2], r[3]);
            g.setStroke(Color.BLACK);
            g.setLineWidth(2);
            for (int i = 0; i < 3; i++)
                g.strokeLine(r[0] + 7, r[1] + 9 + i * 6, r[0] + r[2] - 7, r[1] + 9 + i * 6);
        }
        if (_map.fShowCompass) {
            double[] r = compassBox();
            double cx = r[0] + r[2] / 2, cy = r[1] + r[3] / 2, a = Math.toRadians(_map.fCompassDirection);
            g.setFill(Color.rgb(255, 255, 255, 0.9));
            g.fillOval(r[0], r[1], r[2], r[3]);
            g.setStroke(Color.RED);
            g.setLineWidth(3);
            g.strokeLine(cx, cy, cx + Math.sin(-a) * 20, cy - Math.cos(-a) * 20);
            g.setFill(Color.BLACK);
            g.fillText("N", cx + Math.sin(-a) * 20 - 4, cy - Math.cos(-a) * 20 - 4);
        }
    }

    /** A click (no drag): a control, the shapes under the pointer, or the map. */
    private void clicked(double x, double y) {
        if (_map.fShowMenu && in(menuBox(), x, y)) {
            raise("menuclicked");
            return;
        }
        if (_map.fShowCompass && in(compassBox(), x, y)) {
            raise("compassclicked", _map.fCompassDirection);
            return;
        }
        if (_map.fShowScale && in(scaleBox(), x, y)) {
            raise("scaleclicked", TILE * metersPerPixel());
            return;
        }
        if (_map.fShowCenterLatLng && in(centerTextBox(), x, y)) {
            raise("centerlatlngclicked", _map.fCenter);
            return;
        }
        _tmaplatlng p = screenToLatLng(x, y);
        List hits = newList();
        if (_map.fShowShapes)
            for (Object o : _map.fShapes.getObject())
                if (o instanceof comaputilities.mapshape && ((comaputilities.mapshape) o).hit(x, y, this::screen))
                    hits.Add(o);
        if (hits.getSize() > 0)
            raise("shapesclicked", p, hits);
        else
            raise("mapclicked", p);
    }
}
