// Stand-in for the B4J library module cssutils, written from its callers: sets single properties of a node's inline CSS style.
package b4j.example;

import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

public class cssutils {

    /** Sets (or replaces) one property in the node's inline style, keeping the others. */
    public static String _setstyleproperty(NodeWrapper.ConcreteNodeWrapper _n, String _key, String _value) {
        Node n = _n.getObject();
        String style = n.getStyle() == null ? "" : n.getStyle();
        StringBuilder sb = new StringBuilder();
        String key = _key.trim();
        for (String part : style.split(";")) {
            int colon = part.indexOf(':');
            if (part.isBlank() || colon > 0 && part.substring(0, colon).trim().equalsIgnoreCase(key))
                continue;
            sb.append(part.trim()).append("; ");
        }
        sb.append(key).append(": ").append(_value).append(";");
        n.setStyle(sb.toString());
        return "";
    }

    public static String _setbackgroundcolor(NodeWrapper.ConcreteNodeWrapper _n, JFX.PaintWrapper _color) {
        return _setstyleproperty(_n, "-fx-background-color", _colortohex(_color));
    }

    /** "#rrggbb" ("#rrggbbaa" when the colour is not opaque). */
    public static String _colortohex(JFX.PaintWrapper _color) {
        Paint p = _color.getObject();
        if (!(p instanceof Color))
            throw new IllegalArgumentException("Not a colour: " + p);
        Color c = (Color) p;
        String hex = String.format("#%02x%02x%02x", Math.round(c.getRed() * 255), Math.round(c.getGreen() * 255), Math.round(c.getBlue() * 255));
        return c.getOpacity() >= 1.0 ? hex : hex + String.format("%02x", Math.round(c.getOpacity() * 255));
    }
}
