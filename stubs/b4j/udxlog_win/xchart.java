// Stand-in for the chart library class xchart, written from its callers: a line chart of multi-value points on a Canvas, with one or two y scales and a touch cursor.
package b4j.udxlog_win;

import java.util.ArrayList;
import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.LabelWrapper;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class xchart {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;

    public BA ba;
    public Object _callback;
    public String _eventname = "";
    public Pane _base;
    public Canvas _canvas;
    private final ArrayList<String> lineNames = new ArrayList<>();
    private final ArrayList<Integer> lineColors = new ArrayList<>();
    private final ArrayList<String> xLabels = new ArrayList<>();
    private final ArrayList<double[]> points = new ArrayList<>();
    private boolean automaticScale = true, differentScales = false, drawXScale = true;
    private final double[] minValue = {0, 0}, maxValue = {100, 100};
    private double[] scaleValues = {1, 2, 5};
    private String title = "", xAxisName = "", yAxisName = "", yAxisName2 = "";
    private int cursor = -1;

    public Object _initialize(BA _ba, Object _callbackobj, String _eventnm) {
        ba = _ba;
        _callback = _callbackobj;
        _eventname = _eventnm == null ? "" : _eventnm.toLowerCase();
        return this;
    }

    /**
     * The designer properties in _props and the label _lbl are ignored in this stub, so chart
     * type, colors, fonts and other settings made in the designer have no effect, and every chart
     * is drawn as lines with fixed colors and an 11-point font. The xChart library reads its
     * settings from these properties when the view is created.
     */
    public void _designercreateview(Object _base0, LabelWrapper _lbl, Map _props) {
        _base = (Pane) (_base0 instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) _base0).getObject() : _base0);
        _canvas = new Canvas();
        _canvas.widthProperty().bind(_base.widthProperty());
        _canvas.heightProperty().bind(_base.heightProperty());
        _canvas.widthProperty().addListener((o, a, b) -> _drawchart());
        _canvas.heightProperty().addListener((o, a, b) -> _drawchart());
        _base.getChildren().add(_canvas);
        _canvas.setOnMousePressed(e -> touch(ACTION_DOWN, e));
        _canvas.setOnMouseDragged(e -> touch(ACTION_MOVE, e));
        _canvas.setOnMouseReleased(e -> touch(ACTION_UP, e));
    }

    // ---- data and settings ----

    public void _addline(String _name, int _color) {
        lineNames.add(_name);
        lineColors.add(_color);
    }

    /** One x position with one value per line. */
    public void _addbarmultiplepoint(String _x, double[] _values) {
        xLabels.add(_x);
        points.add(_values.clone());
    }

    /** Removes the points and the lines. */
    public void _cleardata() {
        lineNames.clear();
        lineColors.clear();
        xLabels.clear();
        points.clear();
        cursor = -1;
    }

    public void _setvisible(boolean _b) {
        if (_base != null)
            _base.setVisible(_b);
    }

    public void _settitle(String _s) { title = _s; }
    public void _setxaxisname(String _s) { xAxisName = _s; }
    public void _setyaxisname(String _s) { yAxisName = _s; }
    public void _setyaxisname2(String _s) { yAxisName2 = _s; }
    public void _setautomaticscale(boolean _b) { automaticScale = _b; }
    public void _setdifferentscales(boolean _b) { differentScales = _b; }
    public void _setdrawxscale(boolean _b) { drawXScale = _b; }
    public void _setyscalenminvalue(int _axis, double _v) { minValue[_axis == 1 ? 1 : 0] = _v; }
    public void _setyscalenmaxvalue(int _axis, double _v) { maxValue[_axis == 1 ? 1 : 0] = _v; }

    /** Allowed first digits of a scale step, separated by "!", e.g. "1!2!5". */
    public void _setscalevalues(String _s) {
        ArrayList<Double> l = new ArrayList<>();
        for (String p : _s.split("!"))
            if (!p.trim().isEmpty())
                l.add(Double.parseDouble(p.trim()));
        if (!l.isEmpty())
            scaleValues = l.stream().mapToDouble(Double::doubleValue).sorted().toArray();
    }

    // ---- drawing ----

    private int axisOf(int line) {
        return differentScales && line > 0 ? 1 : 0;
    }

    /** Min and max of an axis: the set values, or the data's range when the scale is automatic. */
    private double[] range(int axis) {
        double lo = minValue[axis], hi = maxValue[axis];
        if (automaticScale && !points.isEmpty()) {
            lo = Double.MAX_VALUE;
            hi = -Double.MAX_VALUE;
            for (double[] p : points)
                for (int i = 0; i < p.length && i < lineNames.size(); i++)
                    if (axisOf(i) == axis) {
                        lo = Math.min(lo, p[i]);
                        hi = Math.max(hi, p[i]);
                    }
            if (lo > hi) {
                lo = 0;
                hi = 1;
            }
        }
        if (hi <= lo)
            hi = lo + 1;
        return new double[] {lo, hi};
    }

    /** The step, an allowed first digit times a power of ten, that gives closest to six intervals. */
    private double step(double span) {
        double mag = Math.pow(10, Math.floor(Math.log10(span / 6))), best = mag;
        for (double f : new double[] {0.1, 1, 10})
            for (double m : scaleValues)
                if (Math.abs(Math.log(span / (m * mag * f) / 6)) < Math.abs(Math.log(span / best / 6)))
                    best = m * mag * f;
        return best;
    }

    private static Color fx(int argb) {
        return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
    }

    private double left() { return 60; }
    private double right() { return _canvas.getWidth() - (differentScales ? 60 : 20); }
    private double top() { return 40; }
    private double bottom() { return _canvas.getHeight() - (drawXScale ? 40 : 20) - (xAxisName.isEmpty() ? 0 : 16); }

    private double xOf(int i) {
        int n = points.size();
        return n <= 1 ? (left() + right()) / 2 : left() + (right() - left()) * i / (n - 1);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    public void _drawchart() {
        if (_canvas == null || _canvas.getWidth() <= 0 || _canvas.getHeight() <= 0)
            return;
        GraphicsContext g = _canvas.getGraphicsContext2D();
        double w = _canvas.getWidth(), h = _canvas.getHeight(), l = left(), r = right(), t = top(), b = bottom();
        g.setFill(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setFont(Font.font(11));
        g.setTextBaseline(VPos.CENTER);
        g.setFill(Color.BLACK);
        if (!title.isEmpty()) {
            g.setTextAlign(TextAlignment.CENTER);
            g.fillText(title, w / 2, 10);
        }
        // legend
        g.setTextAlign(TextAlignment.LEFT);
        double lx = l;
        for (int i = 0; i < lineNames.size(); i++) {
            g.setStroke(fx(lineColors.get(i)));
            g.setLineWidth(2);
            g.strokeLine(lx, 26, lx + 18, 26);
            g.setFill(Color.BLACK);
            g.fillText(lineNames.get(i), lx + 22, 26);
            lx += 30 + lineNames.get(i).length() * 7;
        }
        if (r <= l || b <= t)
            return;
        // y scales and grid
        for (int axis = 0; axis < (differentScales ? 2 : 1); axis++) {
            double[] rg = range(axis);
            double st = step(rg[1] - rg[0]);
            g.setTextAlign(axis == 0 ? TextAlignment.RIGHT : TextAlignment.LEFT);
            for (double v = Math.ceil(rg[0] / st) * st; v <= rg[1] + st * 1e-9; v += st) {
                double y = b - (v - rg[0]) / (rg[1] - rg[0]) * (b - t);
                if (axis == 0) {
                    g.setStroke(Color.rgb(220, 220, 220));
                    g.setLineWidth(1);
                    g.strokeLine(l, y, r, y);
                }
                g.setFill(Color.BLACK);
                g.fillText(num(v), axis == 0 ? l - 4 : r + 4, y);
            }
            String name = axis == 0 ? yAxisName : yAxisName2;
            if (!name.isEmpty()) {
                g.save();
                g.translate(axis == 0 ? 10 : w - 10, (t + b) / 2);
                g.rotate(axis == 0 ? -90 : 90);
                g.setTextAlign(TextAlignment.CENTER);
                g.fillText(name, 0, 0);
                g.restore();
            }
        }
        g.setStroke(Color.BLACK);
        g.setLineWidth(1);
        g.strokeRect(l, t, r - l, b - t);
        // x labels: about one per 80 pixels
        g.setTextAlign(TextAlignment.CENTER);
        if (drawXScale && !points.isEmpty()) {
            int every = Math.max(1, (int) Math.ceil(points.size() * 80.0 / (r - l)));
            for (int i = 0; i < points.size(); i += every)
                g.fillText(xLabels.get(i), xOf(i), b + 12);
        }
        if (!xAxisName.isEmpty())
            g.fillText(xAxisName, (l + r) / 2, h - 10);
        // lines
        for (int line = 0; line < lineNames.size(); line++) {
            double[] rg = range(axisOf(line));
            g.setStroke(fx(lineColors.get(line)));
            g.setLineWidth(2);
            g.beginPath();
            boolean first = true;
            for (int i = 0; i < points.size(); i++) {
                double[] p = points.get(i);
                if (line >= p.length)
                    continue;
                double y = b - (p[line] - rg[0]) / (rg[1] - rg[0]) * (b - t);
                if (first)
                    g.moveTo(xOf(i), y);
                else
                    g.lineTo(xOf(i), y);
                first = false;
            }
            g.stroke();
        }
        // cursor with its values
        if (cursor >= 0 && cursor < points.size()) {
            double x = xOf(cursor);
            g.setStroke(Color.BLUE);
            g.setLineWidth(1);
            g.strokeLine(x, t, x, b);
            StringBuilder sb = new StringBuilder(xLabels.get(cursor));
            double[] p = points.get(cursor);
            for (int i = 0; i < p.length && i < lineNames.size(); i++)
                sb.append("  ").append(lineNames.get(i)).append(": ").append(num(p[i]));
            g.setTextAlign(x > (l + r) / 2 ? TextAlignment.RIGHT : TextAlignment.LEFT);
            g.setFill(Color.BLUE);
            g.fillText(sb.toString(), x > (l + r) / 2 ? x - 4 : x + 4, t + 10);
        }
    }

    /** Mouse press, drag and release move the cursor to the nearest point and raise CursorTouch(action, point index). */
    private void touch(int action, MouseEvent e) {
        int n = points.size();
        if (n == 0)
            return;
        int i = n == 1 ? 0 : (int) Math.round((e.getX() - left()) / (right() - left()) * (n - 1));
        cursor = Math.max(0, Math.min(n - 1, i));
        _drawchart();
        if (ba != null)
            ba.raiseEvent(this, _eventname + "_cursortouch", action, cursor);
    }
}
