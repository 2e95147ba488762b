// Stand-in for the B4J runtime class JFX, written from its callers: colours, screens, image loading, a choice dialog and opening documents.
package anywheresoftware.b4j.objects;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.image.Image;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.stage.Screen;

public class JFX {
    public static final ColorsHolder Colors = new ColorsHolder();
    public static final DialogResponseHolder DialogResponse = new DialogResponseHolder();

    /** Named colours and colour builders (JavaFX Paint values). */
    public static class ColorsHolder {
        public static final Paint Black = Color.BLACK;
        public static final Paint White = Color.WHITE;
        public static final Paint Red = Color.RED;
        public static final Paint Green = Color.GREEN;
        public static final Paint Blue = Color.BLUE;
        public static final Paint Yellow = Color.YELLOW;
        public static final Paint Gray = Color.GRAY;
        public static final Paint LightGray = Color.LIGHTGRAY;
        public static final Paint DarkGray = Color.DARKGRAY;
        public static final Paint Magenta = Color.MAGENTA;
        public static final Paint Cyan = Color.CYAN;
        public static final Paint Transparent = Color.TRANSPARENT;

        public static Paint ARGB(int alpha, int red, int green, int blue) {
            return Color.rgb(red & 0xff, green & 0xff, blue & 0xff, (alpha & 0xff) / 255.0);
        }

        public static Paint RGB(int red, int green, int blue) {
            return Color.rgb(red & 0xff, green & 0xff, blue & 0xff);
        }

        /** From an ARGB int (0xAARRGGBB). */
        public static Paint From32Bit(int argb) {
            return ARGB(argb >>> 24, argb >> 16, argb >> 8, argb);
        }
    }

    public static class DialogResponseHolder {
        public static final int POSITIVE = -1;
        public static final int CANCEL = -3;
        public static final int NEGATIVE = -2;
    }

    public static class PaintWrapper extends AbsObjectWrapper<Paint> {
    }

    public static class FontWrapper extends AbsObjectWrapper<Font> {
    }

    /** A screen; the bounds are those of its visual area (without task bars). */
    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() {
            return getObject().getVisualBounds().getMinX();
        }

        public double getMaxX() {
            return getObject().getVisualBounds().getMaxX();
        }

        public double getMinY() {
            return getObject().getVisualBounds().getMinY();
        }

        public double getMaxY() {
            return getObject().getVisualBounds().getMaxY();
        }
    }

    /** The screens (javafx.stage.Screen), the primary one first. */
    public static BA.IterableList getScreens() {
        ArrayList<Screen> l = new ArrayList<>();
        Screen primary = Screen.getPrimary();
        l.add(primary);
        for (Screen s : Screen.getScreens())
            if (!s.equals(primary))
                l.add(s);
        return new BA.IterableList() {
            public Object Get(int index) {
                return l.get(index);
            }

            public int getSize() {
                return l.size();
            }
        };
    }

    /** Reads an image from File.DirAssets or a folder. */
    public static B4XViewWrapper.B4XBitmapWrapper LoadImage(String dir, String name) throws java.io.IOException {
        return B4XViewWrapper.XUI.LoadBitmap(dir, name);
    }

    /**
     * A modal list to choose one item from; returns its index, or DialogResponse.CANCEL. The first text is shown above the
     * list, the second is the window title (either may be empty).
     */
    public int InputList(Form owner, List items, String title, String prompt, int selectedIndex) {
        ArrayList<Choice> choices = new ArrayList<>();
        for (int i = 0; i < items.getSize(); i++)
            choices.add(new Choice(i, BA.ObjectToString(items.Get(i))));
        ChoiceDialog<Choice> d = new ChoiceDialog<>(selectedIndex >= 0 && selectedIndex < choices.size() ? choices.get(selectedIndex)
                : choices.isEmpty() ? null : choices.get(0), choices);
        if (owner != null && owner.stage != null && owner.stage.isShowing())
            d.initOwner(owner.stage);
        String t = prompt != null && !prompt.isEmpty() ? prompt : title == null ? "" : title;
        d.setTitle(t);
        d.setHeaderText(title != null && !title.isEmpty() ? title : null);
        d.setContentText(null);
        Choice c = d.showAndWait().orElse(null);
        return c == null ? DialogResponseHolder.CANCEL : c.index;
    }

    private static final class Choice {
        final int index;
        final String text;

        Choice(int index, String text) {
            this.index = index;
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** Opens a document or web address with the system's program (when the desktop offers that), else logs it. */
    public void ShowExternalDocument(String uri) {
        Thread t = new Thread(() -> {
            try {
                if (java.awt.Desktop.isDesktopSupported()) {
                    java.awt.Desktop d = java.awt.Desktop.getDesktop();
                    java.net.URI u = new java.net.URI(uri);
                    if ("file".equalsIgnoreCase(u.getScheme()) && d.isSupported(java.awt.Desktop.Action.OPEN)) {
                        d.open(new java.io.File(u));
                        return;
                    }
                    if (d.isSupported(java.awt.Desktop.Action.BROWSE)) {
                        d.browse(u);
                        return;
                    }
                }
                BA.Log("ShowExternalDocument: no desktop to open " + uri);
            } catch (Exception e) {
                BA.Log("ShowExternalDocument: " + uri + ": " + e);
            }
        }, "show-external-document");
        t.setDaemon(true);
        t.start();
    }
}
