// Stand-in for the B4J runtime class FileChooserWrapper, written from its callers: javafx FileChooser for open, open-multiple and save.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.util.ArrayList;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
    public void Initialize() { setObject(new FileChooser()); }

    /** Replaces the filters by one: name and patterns such as "*.adi". */
    public void SetExtensionFilter(String name, List patterns) {
        java.util.List<String> p = new ArrayList<>();
        for (Object o : patterns.getObject()) p.add(String.valueOf(o));
        getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(name, p));
    }

    /** Applied only when the folder exists. */
    public void setInitialDirectory(String dir) {
        File f = dir == null ? null : new File(dir);
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    public void setTitle(String title) { getObject().setTitle(title); }
    public String getTitle() { return getObject().getTitle(); }

    static Stage owner(Form form) { return form == null ? null : form.stage; }

    /** The chosen path, or "" when cancelled. */
    public String ShowOpen(Form owner) {
        File f = getObject().showOpenDialog(owner(owner));
        return f == null ? "" : f.getAbsolutePath();
    }

    public String ShowSave(Form owner) {
        File f = getObject().showSaveDialog(owner(owner));
        return f == null ? "" : f.getAbsolutePath();
    }

    /** The chosen paths, or an uninitialized List when cancelled. */
    public List ShowOpenMultiple(Form owner) {
        java.util.List<File> files = getObject().showOpenMultipleDialog(owner(owner));
        List l = new List();
        if (files == null) return l;
        java.util.List<Object> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        l.setObject(paths);
        return l;
    }
}
