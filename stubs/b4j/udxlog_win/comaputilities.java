// Stand-in for the map library module comaputilities, written from its callers: the map Types and the factories of map settings and shapes for cvmap.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.objects.FxBA;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;

public class comaputilities {

    public static comaputilities mostCurrent = new comaputilities();

    public static BA ba;
    static {
        ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.comaputilities", null);
        ba.loadHtSubs(comaputilities.class);
    }

    /** A point in degrees. */
    public static class _tmaplatlng {
        public boolean IsInitialized;
        public double fLat;
        public double fLng;
        public void Initialize() {
            IsInitialized = true;
            fLat = 0;
            fLng = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** A tile number of a zoom level and the pixel offset (0..255) of a point inside that tile. */
    public static class _tmaptilenumberoffset {
        public boolean IsInitialized;
        public int fTileNumber;
        public double fOffset;
        public void Initialize() {
            IsInitialized = true;
            fTileNumber = 0;
            fOffset = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** A GPS position with its accuracy in meters. */
    public static class _tmapgps {
        public boolean IsInitialized;
        public _tmaplatlng fLatLng;
        public int fAccuracy;
        public void Initialize() {
            IsInitialized = true;
            fLatLng = new _tmaplatlng();
            fAccuracy = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** What a map shows: centre, zoom, compass direction, display flags, shapes and GPS position. */
    public static class _tmap {
        public boolean IsInitialized;
        public _tmaplatlng fCenter;
        public int fZoom;
        public double fCompassDirection;
        public boolean fShowCompass;
        public boolean fShowMenu;
        public boolean fShowGrid;
        public boolean fShowCenter;
        public boolean fShowCenterLatLng;
        public boolean fOfflineMode;
        public boolean fShowZoom;
        public boolean fShowScale;
        public boolean fShowGPS;
        public boolean fDraggable;
        public List fShapes;
        public boolean fShowShapes;
        public boolean fFollowGPS;
        public _tmapgps fGPS;
        public void Initialize() {
            IsInitialized = true;
            fCenter = new _tmaplatlng();
            fZoom = 0;
            fCompassDirection = 0;
            fShowCompass = false;
            fShowMenu = false;
            fShowGrid = false;
            fShowCenter = false;
            fShowCenterLatLng = false;
            fOfflineMode = false;
            fShowZoom = false;
            fShowScale = false;
            fShowGPS = false;
            fDraggable = false;
            fShapes = new List();
            fShowShapes = false;
            fFollowGPS = false;
            fGPS = new _tmapgps();
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** Definition of a line shape. */
    public static class _tmapshapeline {
        public boolean IsInitialized;
        public _tmaplatlng fFrom;
        public _tmaplatlng fTo;
        public int fColor;
        public int fWidth;
        public Object fName;
        public void Initialize() {
            IsInitialized = true;
            fFrom = new _tmaplatlng();
            fTo = new _tmaplatlng();
            fColor = 0;
            fWidth = 0;
            fName = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** Definition of an image shape (a pin): its point, bitmap, rotation in degrees and label. */
    public static class _tmapshapeimage {
        public boolean IsInitialized;
        public _tmaplatlng fLatLng;
        public B4XViewWrapper.B4XBitmapWrapper fBitmap;
        public double fRotation;
        public Object fLabel;
        public void Initialize() {
            IsInitialized = true;
            fLatLng = new _tmaplatlng();
            fBitmap = new B4XViewWrapper.B4XBitmapWrapper();
            fRotation = 0;
            fLabel = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** A shape placed on a map view; answers getShape_Data and getShape_Type by CallSub. */
    public abstract static class mapshape extends B4AClass.ImplB4AClass implements BA.SubDelegator {
        public cvmap _map;

        mapshape(cvmap map) {
            _map = map;
            ba = new FxBA("b4j.udxlog_win", getClass().getName(), this);
            ba.loadHtSubs(getClass());
        }

        @Override
        public Object callSub(String sub, Object sender, Object[] args) throws Exception {
            BA.senderHolder.set(sender);
            return BA.SubDelegator.SubNotFound;
        }

        public abstract String _getshape_data();

        public abstract String _getshape_type();

        /** The shape's name (line name or image label), used by cvmap._moveto. */
        public abstract String name();

        public abstract void moveTo(_tmaplatlng p);

        /** Draws the shape; xy maps a point to canvas pixels. */
        public abstract void draw(GraphicsContext g, java.util.function.Function<_tmaplatlng, double[]> xy);

        /** True when canvas pixel (x, y) lies on the shape. */
        public abstract boolean hit(double x, double y, java.util.function.Function<_tmaplatlng, double[]> xy);
    }

    public static class mapshapeline extends mapshape {
        public _tmapshapeline _def;

        mapshapeline(cvmap map, _tmapshapeline def) {
            super(map);
            _def = def;
        }

        public String _getshape_data() {
            return BA.ObjectToString(_def.fName);
        }

        public String _getshape_type() {
            return "line";
        }

        public String name() {
            return BA.ObjectToString(_def.fName);
        }

        public void moveTo(_tmaplatlng p) {
            double dLat = p.fLat - _def.fFrom.fLat, dLng = p.fLng - _def.fFrom.fLng;
            _def.fFrom = _initlatlng(p.fLat, p.fLng);
            _def.fTo = _initlatlng(_def.fTo.fLat + dLat, _def.fTo.fLng + dLng);
        }

        public void draw(GraphicsContext g, java.util.function.Function<_tmaplatlng, double[]> xy) {
            double[] a = xy.apply(_def.fFrom), b = xy.apply(_def.fTo);
            g.setStroke(cvmap.fxColor(_def.fColor));
            g.setLineWidth(Math.max(1, _def.fWidth));
            g.strokeLine(a[0], a[1], b[0], b[1]);
        }

        public boolean hit(double x, double y, java.util.function.Function<_tmaplatlng, double[]> xy) {
            double[] a = xy.apply(_def.fFrom), b = xy.apply(_def.fTo);
            double dx = b[0] - a[0], dy = b[1] - a[1], len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len2));
            return Math.hypot(x - (a[0] + t * dx), y - (a[1] + t * dy)) <= Math.max(1, _def.fWidth) / 2.0 + 4;
        }
    }

    public static class mapshapeimage extends mapshape {
        public _tmapshapeimage _def;

        mapshapeimage(cvmap map, _tmapshapeimage def) {
            super(map);
            _def = def;
        }

        public String _getshape_data() {
            return BA.ObjectToString(_def.fLabel);
        }

        public String _getshape_type() {
            return "image";
        }

        public String name() {
            return BA.ObjectToString(_def.fLabel);
        }

        public void moveTo(_tmaplatlng p) {
            _def.fLatLng = _initlatlng(p.fLat, p.fLng);
        }

        /** Pixel box of the image: its bottom centre stands on the point (a pin). */
        private double[] box(java.util.function.Function<_tmaplatlng, double[]> xy) {
            double[] p = xy.apply(_def.fLatLng);
            Image img = _def.fBitmap == null ? null : _def.fBitmap.getObjectOrNull();
            double w = img == null ? 12 : img.getWidth(), h = img == null ? 12 : img.getHeight();
            return img == null ? new double[] {p[0] - w / 2, p[1] - h / 2, w, h} : new double[] {p[0] - w / 2, p[1] - h, w, h};
        }

        public void draw(GraphicsContext g, java.util.function.Function<_tmaplatlng, double[]> xy) {
            double[] r = box(xy);
            Image img = _def.fBitmap == null ? null : _def.fBitmap.getObjectOrNull();
            g.save();
            g.translate(r[0] + r[2] / 2, r[1] + r[3]);
            g.rotate(_def.fRotation);
            if (img != null)
                g.drawImage(img, -r[2] / 2, -r[3]);
            else {
                g.setFill(Color.ORANGERED);
                g.fillOval(-r[2] / 2, -r[3], r[2], r[3]);
                g.setStroke(Color.BLACK);
                g.setLineWidth(1);
                g.strokeOval(-r[2] / 2, -r[3], r[2], r[3]);
            }
            g.restore();
        }

        public boolean hit(double x, double y, java.util.function.Function<_tmaplatlng, double[]> xy) {
            double[] r = box(xy);
            return x >= r[0] && x <= r[0] + r[2] && y >= r[1] && y <= r[1] + r[3];
        }
    }

    public static _tmaplatlng _initlatlng(double _lat, double _lng) {
        _tmaplatlng p = new _tmaplatlng();
        p.Initialize();
        p.fLat = _lat;
        p.fLng = _lng;
        return p;
    }

    public static _tmapgps _initgps(_tmaplatlng _latlng, int _accuracy) {
        _tmapgps g = new _tmapgps();
        g.Initialize();
        g.fLatLng = _latlng;
        g.fAccuracy = _accuracy;
        return g;
    }

    public static _tmap _initmap(_tmaplatlng _center, int _zoom, double _compassdirection, boolean _showcompass, boolean _showmenu,
            boolean _showgrid, boolean _showcenter, boolean _showcenterlatlng, boolean _offlinemode, boolean _showzoom,
            boolean _showscale, boolean _showgps, boolean _draggable, List _shapes, boolean _showshapes, boolean _followgps,
            _tmapgps _gps) {
        _tmap m = new _tmap();
        m.Initialize();
        m.fCenter = _center;
        m.fZoom = _zoom;
        m.fCompassDirection = _compassdirection;
        m.fShowCompass = _showcompass;
        m.fShowMenu = _showmenu;
        m.fShowGrid = _showgrid;
        m.fShowCenter = _showcenter;
        m.fShowCenterLatLng = _showcenterlatlng;
        m.fOfflineMode = _offlinemode;
        m.fShowZoom = _showzoom;
        m.fShowScale = _showscale;
        m.fShowGPS = _showgps;
        m.fDraggable = _draggable;
        m.fShapes = _shapes;
        m.fShowShapes = _showshapes;
        m.fFollowGPS = _followgps;
        m.fGPS = _gps;
        return m;
    }

    public static _tmapshapeline _initshapeline(_tmaplatlng _from, _tmaplatlng _to, int _color, int _width, Object _name) {
        _tmapshapeline s = new _tmapshapeline();
        s.Initialize();
        s.fFrom = _from;
        s.fTo = _to;
        s.fColor = _color;
        s.fWidth = _width;
        s.fName = _name;
        return s;
    }

    public static _tmapshapeimage _initshapeimage(_tmaplatlng _latlng, B4XViewWrapper.B4XBitmapWrapper _bitmap, double _rotation, Object _label) {
        _tmapshapeimage s = new _tmapshapeimage();
        s.Initialize();
        s.fLatLng = _latlng;
        s.fBitmap = _bitmap;
        s.fRotation = _rotation;
        s.fLabel = _label;
        return s;
    }

    public static Object _instanceshapeline(cvmap _map, _tmapshapeline _def) {
        return new mapshapeline(_map, _def);
    }

    public static Object _instanceshapeimage(cvmap _map, _tmapshapeimage _def) {
        return new mapshapeimage(_map, _def);
    }
}
