// Stand-in for the B4J runtime class Form, written from its callers: a window (JavaFX Stage) whose scene root is an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form {
    /** The window (read by name through JavaObject.GetField("stage")). */
    public Stage stage;
    private AnchorPane rootPane;
    private BA ba;
    private String eventName;

    public Form() {
    }

    /** Creates a new window with the given inner size (values <= 0 leave the size to the content). */
    public void Initialize(String eventName, double width, double height) {
        // This overload keeps no BA, so closerequest and resize are raised only after setEvents is
        // called, unlike B4J's Form, which raises them once it is initialized with an event name.
        initWithStage(new Stage(), width, height);
        this.eventName = eventName == null ? "" : eventName.toLowerCase();
    }

    public void Initialize(BA ba, String eventName, double width, double height) {
        Initialize(eventName, width, height);
        setEvents(ba, eventName);
    }

    /** Uses an existing window (such as the primary stage); gives it a scene with an AnchorPane root unless it has one. */
    public void initWithStage(Stage stage, double width, double height) {
        this.stage = stage;
        if (stage.getScene() != null && stage.getScene().getRoot() instanceof AnchorPane) {
            rootPane = (AnchorPane) stage.getScene().getRoot();
        } else {
            rootPane = new AnchorPane();
            stage.setScene(width > 0 && height > 0 ? new Scene(rootPane, width, height) : new Scene(rootPane));
        }
        stage.widthProperty().addListener((o, a, b) -> raiseResize());
        stage.heightProperty().addListener((o, a, b) -> raiseResize());
        stage.getScene().widthProperty().addListener((o, a, b) -> raiseResize());
        stage.getScene().heightProperty().addListener((o, a, b) -> raiseResize());
        stage.setOnCloseRequest(e -> {
            if (ba != null && eventName != null && !eventName.isEmpty()) {
                NodeWrapper.ConcreteEventWrapper w = new NodeWrapper.ConcreteEventWrapper();
                w.setObject(e);
                ba.raiseEvent(this, eventName + "_closerequest", w);
            }
        });
    }

    /** Sets the BA and event name for "<ev>_closerequest"(ConcreteEventWrapper) and "<ev>_resize"(width, height). */
    public void setEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName == null ? "" : eventName.toLowerCase();
    }

    private double lastW = -1, lastH = -1;

    private void raiseResize() {
        if (ba == null || eventName == null || eventName.isEmpty() || stage.getScene() == null)
            return;
        double w = getWidth(), h = getHeight();
        if (w == lastW && h == lastH)
            return;
        lastW = w;
        lastH = h;
        ba.raiseEvent(this, eventName + "_resize", w, h);
    }

    public boolean IsInitialized() {
        return stage != null;
    }

    /** The scene's root pane. */
    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        PaneWrapper.ConcretePaneWrapper w = new PaneWrapper.ConcretePaneWrapper();
        w.setObject(rootPane);
        return w;
    }

    public Scene getScene() {
        return stage.getScene();
    }

    public void Show() {
        stage.show();
        stage.toFront();
    }

    public void Close() {
        stage.close();
    }

    /** Inner (scene) size. */
    public double getWidth() {
        return stage.getScene() == null ? 0 : stage.getScene().getWidth();
    }

    public double getHeight() {
        return stage.getScene() == null ? 0 : stage.getScene().getHeight();
    }

    public double getWindowLeft() {
        return Double.isNaN(stage.getX()) ? 0 : stage.getX();
    }

    public void setWindowLeft(double left) {
        stage.setX(left);
    }

    public double getWindowTop() {
        return Double.isNaN(stage.getY()) ? 0 : stage.getY();
    }

    public void setWindowTop(double top) {
        stage.setY(top);
    }

    /** Outer (window) size; before the window is shown and sized, the scene's size. */
    public double getWindowWidth() {
        return Double.isNaN(stage.getWidth()) ? getWidth() : stage.getWidth();
    }

    public void setWindowWidth(double width) {
        stage.setWidth(width);
    }

    public double getWindowHeight() {
        return Double.isNaN(stage.getHeight()) ? getHeight() : stage.getHeight();
    }

    public void setWindowHeight(double height) {
        stage.setHeight(height);
    }

    public void setAlwaysOnTop(boolean onTop) {
        stage.setAlwaysOnTop(onTop);
    }

    public void setIcon(Image icon) {
        stage.getIcons().setAll(icon);
    }

    public String getTitle() {
        return stage.getTitle();
    }

    public void setTitle(String title) {
        stage.setTitle(title);
    }

    public void setResizable(boolean resizable) {
        stage.setResizable(resizable);
    }
}
