// Stand-in for the B4J runtime class ComboBoxWrapper, written from its callers: a combo box with live items raising "valuechanged" and "itemclick"/"selectedindexchanged".
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboBoxWrapper extends NodeWrapper<ComboBox> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        ComboBox<Object> cb = getObject();
        cb.valueProperty().addListener((o, was, is) -> raise("valuechanged", is));
        // The index changes before the selected item does, so the value is read from the items.
        cb.getSelectionModel().selectedIndexProperty().addListener((o, was, is) -> {
            int i = is.intValue();
            if (i < 0 || i >= cb.getItems().size()) return;
            Object v = cb.getItems().get(i);
            raise("itemclick", i, v);
            raise("selectedindexchanged", i, v);
        });
    }

    /** The control's own item list: changes to it change the combo box. */
    public List getItems() {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
    }

    public int getSelectedIndex() { return getObject().getSelectionModel().getSelectedIndex(); }

    public void setSelectedIndex(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }

    public Object getValue() { return getObject().getValue(); }
    public void setValue(Object v) { getObject().setValue(v); }
    public boolean getEditable() { return getObject().isEditable(); }
    public void setEditable(boolean v) { getObject().setEditable(v); }
}
