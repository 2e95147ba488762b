// Stand-in for the B4J runtime class ListViewWrapper, written from its callers: a list view with live items raising "selectedindexchanged" besides the node events.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ListView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ListViewWrapper extends NodeWrapper<ListView> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        if (hasHandler("selectedindexchanged"))
            getObject().getSelectionModel().selectedIndexProperty()
                    .addListener((o, was, is) -> raise("selectedindexchanged", is.intValue()));
    }

    /** The control's own item list: changes to it change the list view. */
    public List getItems() {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
    }

    public Object getSelectedItem() { return getObject().getSelectionModel().getSelectedItem(); }
    public int getSelectedIndex() { return getObject().getSelectionModel().getSelectedIndex(); }

    public void setSelectedIndex(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else {
            getObject().getSelectionModel().select(index);
            getObject().scrollTo(index);
        }
    }
}
