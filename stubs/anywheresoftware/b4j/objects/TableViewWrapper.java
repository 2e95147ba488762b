// Stand-in for the B4J runtime class TableViewWrapper, written from its callers: a table whose rows are Object[] (one value per column), with column titles set by SetColumns.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TableViewWrapper extends NodeWrapper<TableView> {
    /** One column per title; column i shows the value i of each row. */
    public void SetColumns(List titles) {
        getObject().getColumns().clear();
        for (int i = 0; i < titles.getSize(); i++) {
            final int c = i;
            TableColumn<Object[], Object> col = new TableColumn<>(String.valueOf(titles.Get(i)));
            col.setCellValueFactory(d -> new ReadOnlyObjectWrapper<>(c < d.getValue().length ? d.getValue()[c] : null));
            // Columns cannot be sorted in this stub; in B4J's TableView they sort by default.
            col.setSortable(false);
            getObject().getColumns().add(col);
        }
    }

    /** The control's own row list: changes to it change the table. */
    public List getItems() {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), getObject().getItems());
    }

    /** Index of the selected row, -1 when none. */
    public int getSelectedRow() { return getObject().getSelectionModel().getSelectedIndex(); }

    public void setSelectedRow(int index) {
        if (index < 0) getObject().getSelectionModel().clearSelection();
        else getObject().getSelectionModel().select(index);
    }
}
