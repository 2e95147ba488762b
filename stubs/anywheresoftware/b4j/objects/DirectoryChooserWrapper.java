// Stand-in for the B4J runtime class DirectoryChooserWrapper, written from its callers: javafx DirectoryChooser returning the chosen folder.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {
    public void Initialize() { setObject(new DirectoryChooser()); }

    /** Applied only when the folder exists. */
    public void setInitialDirectory(String dir) {
        File f = dir == null ? null : new File(dir);
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    public void setTitle(String title) { getObject().setTitle(title); }

    /** The chosen folder, or "" when cancelled. */
    public String Show(Form owner) {
        File f = getObject().showDialog(FileChooserWrapper.owner(owner));
        return f == null ? "" : f.getAbsolutePath();
    }
}
