// Stand-in for the B4J runtime class B4XViewWrapper, written from its callers: a view wrapper over any JavaFX node, layout loading (FXML) and the XUI helpers.
package anywheresoftware.b4a.objects;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {

    private Node node() {
        return (Node) getObject();
    }

    private Pane pane() {
        Object o = getObject();
        if (o instanceof Pane)
            return (Pane) o;
        throw new RuntimeException("View is not a pane: " + o.getClass().getName());
    }

    // ---- children ----

    public int getNumberOfViews() {
        return children(node()).size();
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(children(node()).get(index));
        return w;
    }

    /** Every view below this one (depth first, in child order). */
    public BA.IterableList GetAllViewsRecursive() {
        ArrayList<Node> all = new ArrayList<>();
        collect(node(), all);
        return new NodeList(all);
    }

    private static void collect(Node n, java.util.List<Node> out) {
        for (Node c : children(n)) {
            out.add(c);
            collect(c, out);
        }
    }

    /** The views a container holds (panes, groups, split panes, scroll panes, tab panes, titled panes). */
    static java.util.List<Node> children(Node n) {
        java.util.List<Node> l = new ArrayList<>();
        if (n instanceof Pane)
            l.addAll(((Pane) n).getChildren());
        else if (n instanceof Group)
            l.addAll(((Group) n).getChildren());
        else if (n instanceof SplitPane)
            l.addAll(((SplitPane) n).getItems());
        else if (n instanceof ScrollPane) {
            if (((ScrollPane) n).getContent() != null)
                l.add(((ScrollPane) n).getContent());
        } else if (n instanceof TitledPane) {
            if (((TitledPane) n).getContent() != null)
                l.add(((TitledPane) n).getContent());
        } else if (n instanceof TabPane) {
            for (Tab t : ((TabPane) n).getTabs())
                if (t.getContent() != null)
                    l.add(t.getContent());
        }
        return l;
    }

    private static final class NodeList implements BA.IterableList {
        private final java.util.List<Node> items;

        NodeList(java.util.List<Node> items) {
            this.items = items;
        }

        public Object Get(int index) {
            return items.get(index);
        }

        public int getSize() {
            return items.size();
        }
    }

    // ---- properties ----

    public Object getTag() {
        return node().getUserData();
    }

    public void setTag(Object tag) {
        node().setUserData(tag);
    }

    public double getLeft() {
        return node().getLayoutX();
    }

    public void setLeft(double left) {
        node().setLayoutX(left);
    }

    public double getTop() {
        return node().getLayoutY();
    }

    public void setTop(double top) {
        node().setLayoutY(top);
    }

    public double getWidth() {
        Node n = node();
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getWidth() > 0 ? r.getWidth() : Math.max(0, r.getPrefWidth());
        }
        if (n instanceof ImageView && ((ImageView) n).getFitWidth() > 0)
            return ((ImageView) n).getFitWidth();
        if (n instanceof Canvas)
            return ((Canvas) n).getWidth();
        return n.getLayoutBounds().getWidth();
    }

    public double getHeight() {
        Node n = node();
        if (n instanceof Region) {
            Region r = (Region) n;
            return r.getHeight() > 0 ? r.getHeight() : Math.max(0, r.getPrefHeight());
        }
        if (n instanceof ImageView && ((ImageView) n).getFitHeight() > 0)
            return ((ImageView) n).getFitHeight();
        if (n instanceof Canvas)
            return ((Canvas) n).getHeight();
        return n.getLayoutBounds().getHeight();
    }

    public void setWidth(double width) {
        setSize(node(), width, Double.NaN);
    }

    public void setHeight(double height) {
        setSize(node(), Double.NaN, height);
    }

    /** Sets the size now (so Width and Height read it back at once) and as the preferred size for later layouts. */
    static void setSize(Node n, double w, double h) {
        if (n instanceof Region) {
            Region r = (Region) n;
            if (!Double.isNaN(w))
                r.setPrefWidth(w);
            if (!Double.isNaN(h))
                r.setPrefHeight(h);
            r.resize(Double.isNaN(w) ? r.getWidth() : w, Double.isNaN(h) ? r.getHeight() : h);
        } else if (n instanceof ImageView) {
            if (!Double.isNaN(w))
                ((ImageView) n).setFitWidth(w);
            if (!Double.isNaN(h))
                ((ImageView) n).setFitHeight(h);
        } else if (n instanceof Canvas) {
            if (!Double.isNaN(w))
                ((Canvas) n).setWidth(w);
            if (!Double.isNaN(h))
                ((Canvas) n).setHeight(h);
        }
    }

    /** Moves and sizes the view; the change is applied at once (no animation). */
    public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
        Node n = node();
        n.setLayoutX(left);
        n.setLayoutY(top);
        setSize(n, width, height);
    }

    public void setVisible(boolean visible) {
        node().setVisible(visible);
    }

    public boolean getVisible() {
        return node().isVisible();
    }

    public void setEnabled(boolean enabled) {
        node().setDisable(!enabled);
    }

    public boolean getEnabled() {
        return !node().isDisable();
    }

    public String getText() {
        Object o = getObject();
        if (o instanceof Labeled)
            return ((Labeled) o).getText();
        if (o instanceof TextInputControl)
            return ((TextInputControl) o).getText();
        throw new RuntimeException("View has no text: " + o.getClass().getName());
    }

    public void setText(String text) {
        Object o = getObject();
        if (o instanceof Labeled)
            ((Labeled) o).setText(text);
        else if (o instanceof TextInputControl)
            ((TextInputControl) o).setText(text);
        else
            throw new RuntimeException("View has no text: " + o.getClass().getName());
    }

    /** vertical: TOP, CENTER or BOTTOM; horizontal: LEFT, CENTER or RIGHT. */
    public void SetTextAlignment(String vertical, String horizontal) {
        Object o = getObject();
        String v = vertical.toUpperCase(), h = horizontal.toUpperCase();
        Pos pos = Pos.valueOf((v.equals("CENTER") ? "CENTER" : v) + (h.equals("CENTER") ? (v.equals("CENTER") ? "" : "_CENTER") : "_" + h));
        if (o instanceof Labeled) {
            ((Labeled) o).setAlignment(pos);
            ((Labeled) o).setTextAlignment(TextAlignment.valueOf(h));
        } else if (o instanceof javafx.scene.control.TextField)
            ((javafx.scene.control.TextField) o).setAlignment(pos);
    }

    /** Fills the view's background with an ARGB colour. */
    public void setColor(int color) {
        Node n = node();
        if (n instanceof Region) {
            Region r = (Region) n;
            CornerRadii radii = CornerRadii.EMPTY;
            if (r.getBackground() != null && !r.getBackground().getFills().isEmpty())
                radii = r.getBackground().getFills().get(0).getRadii();
            r.setBackground(new Background(new BackgroundFill(toColor(color), radii, Insets.EMPTY)));
        } else if (n instanceof javafx.scene.shape.Shape)
            ((javafx.scene.shape.Shape) n).setFill(toColor(color));
    }

    static Color toColor(int argb) {
        return Color.rgb((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, ((argb >>> 24) & 0xff) / 255.0);
    }

    public void RequestFocus() {
        node().requestFocus();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper)
            return getObjectOrNull() == ((AbsObjectWrapper<?>) o).getObjectOrNull();
        return o != null && o == getObjectOrNull();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getObjectOrNull());
    }

    // ---- layouts ----

    /**
     * Loads Files/&lt;name&gt;.fxml from the classpath into this pane and binds each node with an fx:id X to the field _x of
     * the BA's target (the class instance, or the static fields of a module), wrapped as the field's type says.
     */
    public void LoadLayout(String name, BA ba) {
        Pane target = pane();
        // B4J loads the designer's .bjl layout and runs its designer script. This stub reads only
        // an .fxml file of the same base name from the classpath, and it runs no designer script.
        String res = name.toLowerCase().endsWith(".fxml") || name.toLowerCase().endsWith(".bjl")
                ? name.substring(0, name.lastIndexOf('.')) : name;
        ClassLoader cl = B4XViewWrapper.class.getClassLoader();
        URL url = cl.getResource("Files/" + res + ".fxml");
        if (url == null && Thread.currentThread().getContextClassLoader() != null)
            url = Thread.currentThread().getContextClassLoader().getResource("Files/" + res + ".fxml");
        if (url == null)
            throw new RuntimeException("Layout not found: Files/" + res + ".fxml");
        FXMLLoader loader = new FXMLLoader(url);
        loader.setClassLoader(cl);
        Object rootObj;
        try {
            rootObj = loader.load();
        } catch (java.io.IOException e) {
            throw new RuntimeException("Error loading layout " + res + ": " + e.getMessage(), e);
        }
        java.util.Map<String, Object> ns = loader.getNamespace();
        // ids in document order first, then whatever else the namespace holds (toggle groups ...)
        LinkedHashMap<String, Object> ids = new LinkedHashMap<>();
        Node root = (Node) rootObj;
        collectIds(root, ns, ids);
        for (java.util.Map.Entry<String, Object> e : ns.entrySet())
            if (!e.getKey().equals(FXMLLoader.LOCATION_KEY) && !e.getKey().equals(FXMLLoader.RESOURCES_KEY)
                    && !e.getKey().equals(FXMLLoader.CONTROLLER_KEYWORD))
                ids.putIfAbsent(e.getKey(), e.getValue());
        attach(target, root, ids.containsValue(root));
        bindFields(ba, ids);
    }

    private static void collectIds(Node n, java.util.Map<String, Object> ns, java.util.Map<String, Object> out) {
        if (n.getId() != null && ns.get(n.getId()) == n)
            out.put(n.getId(), n);
        for (Node c : children(n))
            collectIds(c, ns, out);
    }

    /**
     * The views of the layout become children of the target (the layout's root pane is only their container), so that
     * the code sees them as direct children. A root that is itself a view (it has an fx:id or is not a plain pane) is added
     * as one child filling the target.
     */
    private static void attach(Pane target, Node root, boolean rootHasId) {
        boolean plain = !rootHasId && (root.getClass() == Pane.class || root.getClass() == AnchorPane.class);
        if (plain) {
            Pane rp = (Pane) root;
            if (rp.getStyle() != null && !rp.getStyle().isEmpty())
                target.setStyle((target.getStyle() == null || target.getStyle().isEmpty() ? "" : target.getStyle() + ";") + rp.getStyle());
            if (rp.getBackground() != null && (rp.getStyle() == null || rp.getStyle().isEmpty()))
                target.setBackground(rp.getBackground());
            for (String s : rp.getStylesheets())
                if (!target.getStylesheets().contains(s))
                    target.getStylesheets().add(s);
            ArrayList<Node> kids = new ArrayList<>(rp.getChildren());
            rp.getChildren().clear();
            target.getChildren().addAll(kids);
        } else {
            target.getChildren().add(root);
            AnchorPane.setLeftAnchor(root, 0.0);
            AnchorPane.setTopAnchor(root, 0.0);
            AnchorPane.setRightAnchor(root, 0.0);
            AnchorPane.setBottomAnchor(root, 0.0);
        }
        if (!(target instanceof AnchorPane))
            followAnchors(target);
    }

    /** A plain pane ignores anchor constraints: place and size its anchored children whenever it is resized. */
    private static void followAnchors(Pane p) {
        if (p.getProperties().containsKey("b4x-anchors"))
            return;
        p.getProperties().put("b4x-anchors", Boolean.TRUE);
        Runnable apply = () -> {
            double w = p.getWidth() > 0 ? p.getWidth() : p.getPrefWidth(), h = p.getHeight() > 0 ? p.getHeight() : p.getPrefHeight();
            if (w <= 0 && h <= 0)
                return;
            for (Node c : p.getChildren()) {
                Double l = AnchorPane.getLeftAnchor(c), r = AnchorPane.getRightAnchor(c), t = AnchorPane.getTopAnchor(c),
                        b = AnchorPane.getBottomAnchor(c);
                if (l == null && r == null && t == null && b == null)
                    continue;
                double cw = c.prefWidth(-1);
                double ch = c.prefHeight(-1);
                if (l != null && r != null && w > 0) {
                    cw = Math.max(0, w - l - r);
                    if (c instanceof Region)
                        ((Region) c).setPrefWidth(cw);
                }
                if (t != null && b != null && h > 0) {
                    ch = Math.max(0, h - t - b);
                    if (c instanceof Region)
                        ((Region) c).setPrefHeight(ch);
                }
                if (l != null)
                    c.setLayoutX(l);
                else if (r != null && w > 0)
                    c.setLayoutX(w - r - cw);
                if (t != null)
                    c.setLayoutY(t);
                else if (b != null && h > 0)
                    c.setLayoutY(h - b - ch);
                if (c.isResizable())
                    c.resize(cw, ch);
            }
        };
        p.widthProperty().addListener((o, a, b) -> apply.run());
        p.heightProperty().addListener((o, a, b) -> apply.run());
        apply.run();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindFields(BA ba, java.util.Map<String, Object> ids) {
        Object target = ba.getTarget();
        boolean module = target instanceof Class;
        Class<?> cls = module ? (Class<?>) target : target.getClass();
        for (java.util.Map.Entry<String, Object> e : ids.entrySet()) {
            String id = e.getKey(), ev = id.toLowerCase();
            Object value = e.getValue();
            Field f = findField(cls, "_" + ev, module);
            try {
                Object bound = null;
                boolean hooked = false;
                if (f != null) {
                    Class<?> ft = f.getType();
                    if (NodeWrapper.class.isAssignableFrom(ft) && value instanceof Node) {
                        NodeWrapper w = (NodeWrapper) ft.getDeclaredConstructor().newInstance();
                        w.setObject((Node) value);
                        w.innerInitialize(ba, ev);
                        bound = w;
                        hooked = true;
                    } else if (AbsObjectWrapper.class.isAssignableFrom(ft) && !Modifier.isAbstract(ft.getModifiers())) {
                        AbsObjectWrapper w = (AbsObjectWrapper) ft.getDeclaredConstructor().newInstance();
                        w.setObject(value);
                        bound = w;
                    } else if (findMethod(ft, "_designercreateview") != null) {
                        bound = createCustomView(ft, ba, target, ev, value);
                        hooked = true;
                    } else if (ft.isInstance(value))
                        bound = value;
                    if (bound != null)
                        f.set(module ? null : target, bound);
                }
                if (!hooked && value instanceof Node)
                    hookDefault(ba, ev, (Node) value);
            } catch (InvocationTargetException ex) {
                Throwable c = ex.getCause();
                throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException("Layout view " + id + ": " + c, c);
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Layout view " + id + ": " + ex, ex);
            }
        }
    }

    private static Field findField(Class<?> cls, String name, boolean statics) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().toLowerCase().equals(name) && Modifier.isStatic(f.getModifiers()) == statics
                        && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    /** new X(); x._initialize(ba, callback, eventName); x._designercreateview(base, label, props). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object createCustomView(Class<?> ft, BA ba, Object callback, String ev, Object base) throws ReflectiveOperationException {
        Object x = ft.getDeclaredConstructor().newInstance();
        Method init = null;
        for (Method m : ft.getMethods())
            if (m.getName().equals("_initialize") && m.getParameterCount() == 3)
                init = m;
        if (init != null)
            init.invoke(x, ba, callback, ev);
        Method create = null;
        for (Method m : ft.getMethods())
            if (m.getName().equals("_designercreateview") && m.getParameterCount() == 3)
                create = m;
        if (create == null)
            throw new NoSuchMethodException(ft.getName() + "._designercreateview");
        Class<?>[] pt = create.getParameterTypes();
        java.util.Map<String, Object> raw = new LinkedHashMap<>();
        if (base instanceof Node)
            for (java.util.Map.Entry<Object, Object> pe : ((Node) base).getProperties().entrySet())
                if (pe.getKey() instanceof String && ((String) pe.getKey()).indexOf('-') < 0)
                    raw.put((String) pe.getKey(), pe.getValue());
        Object lbl = null;
        Label label = new Label(raw.containsKey("Text") ? String.valueOf(raw.get("Text")) : "");
        if (pt[1].isInstance(label))
            lbl = label;
        else if (AbsObjectWrapper.class.isAssignableFrom(pt[1])) {
            AbsObjectWrapper w = (AbsObjectWrapper) pt[1].getDeclaredConstructor().newInstance();
            w.setObject(label);
            lbl = w;
        }
        Object props = null;
        if (pt[2] == anywheresoftware.b4a.objects.collections.Map.class) {
            anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
            m.Initialize();
            for (java.util.Map.Entry<String, Object> pe : raw.entrySet())
                m.Put(pe.getKey(), pe.getValue());
            props = m;
        } else if (pt[2].isAssignableFrom(anywheresoftware.b4a.objects.collections.Map.MyMap.class)) {
            anywheresoftware.b4a.objects.collections.Map.MyMap m = new anywheresoftware.b4a.objects.collections.Map.MyMap();
            m.putAll(raw);
            props = m;
        }
        Object baseArg = base;
        if (!pt[0].isInstance(base) && AbsObjectWrapper.class.isAssignableFrom(pt[0])) {
            AbsObjectWrapper w = (AbsObjectWrapper) pt[0].getDeclaredConstructor().newInstance();
            w.setObject(base);
            baseArg = w;
        }
        create.invoke(x, baseArg, lbl, props);
        return x;
    }

    /** Views without a field (or with a field of a type that hooks nothing) still raise their events. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void hookDefault(BA ba, String ev, Node n) {
        String[][] byType = {
                {"javafx.scene.control.RadioButton", "anywheresoftware.b4j.objects.ButtonWrapper$RadioButtonWrapper"},
                {"javafx.scene.control.CheckBox", "anywheresoftware.b4j.objects.CheckboxWrapper"},
                {"javafx.scene.control.Button", "anywheresoftware.b4j.objects.ButtonWrapper"},
                {"javafx.scene.control.Label", "anywheresoftware.b4j.objects.LabelWrapper"},
                {"javafx.scene.control.TextField", "anywheresoftware.b4j.objects.TextInputControlWrapper$TextFieldWrapper"},
                {"javafx.scene.control.ListView", "anywheresoftware.b4j.objects.ListViewWrapper"},
                {"javafx.scene.control.ComboBox", "anywheresoftware.b4j.objects.ComboBoxWrapper"},
                {"javafx.scene.web.WebView", "anywheresoftware.b4j.objects.WebViewWrapper"},
                {"javafx.scene.control.ProgressBar", "anywheresoftware.b4j.objects.ProgressIndicatorWrapper$ProgressBarWrapper"},
                {"javafx.scene.control.SplitPane", "anywheresoftware.b4j.objects.SplitPaneWrapper"},
                {"javafx.scene.layout.Pane", "anywheresoftware.b4j.objects.PaneWrapper$ConcretePaneWrapper"},
                {"javafx.scene.Node", "anywheresoftware.b4j.objects.NodeWrapper$ConcreteNodeWrapper"}};
        ClassLoader cl = B4XViewWrapper.class.getClassLoader();
        for (String[] t : byType) {
            try {
                if (!Class.forName(t[0], false, cl).isInstance(n))
                    continue;
                Class<?> wc = Class.forName(t[1], true, cl);
                NodeWrapper w = (NodeWrapper) wc.getDeclaredConstructor().newInstance();
                w.setObject(n);
                w.innerInitialize(ba, ev);
                return;
            } catch (ReflectiveOperationException | LinkageError e) {
                // that wrapper is not there (or that JavaFX module is absent): try the next, more general one
            }
        }
    }

    // ---- XUI ----

    /** A loaded bitmap (a JavaFX Image). */
    public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
        public double getWidth() {
            return getObject().getWidth();
        }

        public double getHeight() {
            return getObject().getHeight();
        }
    }

    public static class XUI {
        public static final int Color_Black = 0xFF000000;
        public static final int Color_DarkGray = 0xFF444444;
        public static final int Color_Gray = 0xFF888888;
        public static final int Color_LightGray = 0xFFCCCCCC;
        public static final int Color_White = 0xFFFFFFFF;
        public static final int Color_Red = 0xFFFF0000;
        public static final int Color_Green = 0xFF00FF00;
        public static final int Color_Blue = 0xFF0000FF;
        public static final int Color_Yellow = 0xFFFFFF00;
        public static final int Color_Cyan = 0xFF00FFFF;
        public static final int Color_Magenta = 0xFFFF00FF;
        public static final int Color_Transparent = 0x00000000;
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;
        public static final int DialogResponse_Negative = -2;

        public static int Color_ARGB(int alpha, int red, int green, int blue) {
            return ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
        }

        /** A new empty pane (an AnchorPane, so that anchored layout views follow its size). */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            // The event name is ignored here, so the panel raises no events. In B4X, CreatePanel
            // uses that name as the prefix of the panel's events.
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(new AnchorPane());
            return w;
        }

        /** Reads an image (File.DirAssets or a folder) scaled to width x height. */
        public static B4XBitmapWrapper LoadBitmapResize(String dir, String name, double width, double height, boolean keepAspectRatio)
                throws java.io.IOException {
            try (InputStream in = File.OpenInput(dir, name).getObject()) {
                Image img = new Image(in, width, height, keepAspectRatio, true);
                if (img.isError())
                    throw new java.io.IOException("Cannot read image " + name + ": " + img.getException());
                B4XBitmapWrapper b = new B4XBitmapWrapper();
                b.setObject(img);
                return b;
            }
        }

        public static B4XBitmapWrapper LoadBitmap(String dir, String name) throws java.io.IOException {
            try (InputStream in = File.OpenInput(dir, name).getObject()) {
                Image img = new Image(in);
                if (img.isError())
                    throw new java.io.IOException("Cannot read image " + name + ": " + img.getException());
                B4XBitmapWrapper b = new B4XBitmapWrapper();
                b.setObject(img);
                return b;
            }
        }

        /** Shows a message; returns at once. Closing it raises msgbox_result (Positive) with the returned sender. */
        public static Object MsgboxAsync(BA ba, String message, String title) {
            return Msgbox2Async(ba, message, title, "OK", "", "", null);
        }

        /**
         * Shows a question with up to three buttons (an empty text leaves that button out) and returns at once. The answer
         * raises msgbox_result(DialogResponse_*) with the returned object as sender; closing the window counts as Cancel.
         */
        public static Object Msgbox2Async(BA ba, String message, Object title, String positive, String cancel, String negative, Image icon) {
            Object sender = new Object() {
                @Override
                public String toString() {
                    return "(Msgbox) " + title;
                }
            };
            Runnable show = () -> {
                Alert a = new Alert(Alert.AlertType.NONE);
                a.setTitle(title == null ? "" : String.valueOf(title));
                a.setHeaderText(null);
                a.setContentText(message);
                a.setResizable(true);
                ButtonType pos = null, neg = null;
                if (positive != null && !positive.isEmpty())
                    a.getButtonTypes().add(pos = new ButtonType(positive, ButtonData.YES));
                if (negative != null && !negative.isEmpty())
                    a.getButtonTypes().add(neg = new ButtonType(negative, ButtonData.NO));
                if (cancel != null && !cancel.isEmpty())
                    a.getButtonTypes().add(new ButtonType(cancel, ButtonData.CANCEL_CLOSE));
                if (a.getButtonTypes().isEmpty())
                    a.getButtonTypes().add(pos = new ButtonType("OK", ButtonData.YES));
                if (icon != null) {
                    ImageView iv = new ImageView(icon);
                    iv.setFitWidth(48);
                    iv.setFitHeight(48);
                    iv.setPreserveRatio(true);
                    a.setGraphic(iv);
                }
                final ButtonType fp = pos, fn = neg;
                a.setOnHidden(e -> {
                    ButtonType r = a.getResult();
                    int code = r == null ? DialogResponse_Cancel : r == fp ? DialogResponse_Positive : r == fn ? DialogResponse_Negative
                            : DialogResponse_Cancel;
                    ba.raiseEvent(sender, "msgbox_result", code);
                });
                a.show();
            };
            if (javafx.application.Platform.isFxApplicationThread())
                show.run();
            else
                BA.runOnUi(show);
            return sender;
        }
    }
}
