package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public JFX _fx = null;
    public Timer _timer1 = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public ListViewWrapper _listview_vberg = null;
    public ListViewWrapper _listview_zberg = null;
    public ListViewWrapper _listview1 = null;
    public boolean _gma_jn_select = false;
    public boolean _varcallenter = false;
    public Map _hidemap = null;
    public int _poscursorcall = 0;
    public int _poscursorzum = 0;
    public boolean _checkwb4_running = false;
    public boolean _checkworked_run = false;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public dbutils _dbutils = null;
    public loc_service _loc_service = null;
    public starter _starter = null;

    /**
     * Runs on every edit of the destination field. The cursor position is read before any list or
     * field update so it can be put back at the end.
     */
    public String _lbl_zumberg_textchanged(String oldText, String newText) throws Exception {
        Common.LogImpl("42031617", "lbl_zumBerg Cange", 0);
        _poscursorzum = _lbl_zumberg.getSelectionStart();
        // only a single typed character triggers the reference check
        if (newText.length() > oldText.length() && newText.length() - oldText.length() <= 1) {
            servicemodul._chk_refs(newText, oldText, _lbl_zumberg);
        }
        // The suggestion list is refilled on every change, including deletions. An empty field
        // hides the list rather than resizing it.
        servicemodul._executelistview_1(_lbl_zumberg.getText(), starter._liste_berge, _listview_zberg, _gma_jn_select);
        if (_lbl_zumberg.getText().length() > 0) {
            servicemodul._setsize_listview(_listview_zberg);
        } else {
            _listview_zberg.setVisible(false);
        }
        // Loc_Set needs more than five characters, a "/" and a growing text. Deleting characters
        // never triggers it, even when the text still qualifies.
        if (_lbl_zumberg.getText().length() > 5 && _lbl_zumberg.getText().contains("/") && newText.length() > oldText.length()) {
            _loc_set();
        }
        loc_service._setlocstatus();
        if (newText.length() > oldText.length()) {
            // The cursor is put back only when text was added. After a deletion the control's own
            // cursor position is kept.
            _lbl_zumberg.SetSelection(_poscursorzum, _poscursorzum);
        }
        return "";
    }

    /**
     * Starts a resumable sub because the selection handler has to yield once (Sleep 0) partway
     * through.
     */
    public void _listview_vberg_click() throws Exception {
        new ResumableSub_ListView_vBerg_Click(this).resume(ba, null);
    }

    /**
     * State machine for the departure-list click. States 3 and 5 end at once. State 7 writes the
     * field, yields, and then continues in 15 and 8.
     */
    public static class ResumableSub_ListView_vBerg_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_ListView_vBerg_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        String _selectedvalue = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("41966081", "ListView_vBerg_Click", 0);
                        _selectedvalue = BA.ObjectToString(parent._listview_vberg.getSelectedItem());
                        continue;
                    case 1:
                        state = 14;
                        // This entry asks for more results rather than naming a value. Picking it
                        // reloads the list in GMA mode and leaves the field untouched.
                        if (_selectedvalue.startsWith("-> weitere ") && _selectedvalue.endsWith(" von GMA?")) {
                            state = 3;
                            continue;
                        }
                        // Entries starting with "----" are separators. Picking one changes
                        // nothing.
                        if (_selectedvalue.startsWith("----")) {
                            state = 5;
                            continue;
                        }
                        state = 7;
                        continue;
                    case 3:
                        // show the further GMA entries
                        state = 14;
                        parent._gma_jn_select = true;
                        Common.LogImpl("41966086",
                                "GMA JN: " + Common.SmartStringFormatter("", Boolean.valueOf(parent._gma_jn_select))
                                + " in ListView_vBerg_Click", 0);
                        // GMA mode is passed as a literal true here, while the destination handler
                        // passes the flag itself. Both are true at this point.
                        servicemodul._executelistview_1(parent._lbl_vomberg.getText(), starter._liste_berge,
                                parent._listview_vberg, true);
                        servicemodul._setsize_listview(parent._listview_vberg);
                        continue;
                    case 5:
                        // separator line, nothing to do
                        state = 14;
                        continue;
                    case 7:
                        state = 8;
                        parent._lbl_vomberg.setText(_selectedvalue);
                        // Sleep 0 hands control back to the message queue, so events raised by
                        // setText run before the list is hidden and the check starts in state 15.
                        Common.Sleep(ba, this, 0);
                        state = 15;
                        return;
                    case 8:
                        state = 13;
                        // The check is skipped while a previous run is still active, so two runs
                        // never overlap from here.
                        if (!parent._checkworked_run) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._checkworked("ListView_vBerg_Click");
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 8;
                        parent._listview_vberg.setVisible(false);
                        // Records in hidemap that this list was closed by a selection. The value
                        // differs from the one the destination list stores.
                        parent._hidemap.Put("LVvb", 2);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The timer is stopped while this list has focus and restarted when focus leaves. Any other
     * handler sharing _timer1 is affected as well.
     */
    public String _listview_vberg_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview_vberg_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        Common.LogImpl("41900545", "ListView_vBerg_ItemClick", 0);
        // The event is consumed so it does not also reach the parent nodes. The click is then
        // handled the same way as a keyboard selection.
        eventData.Consume();
        _listview_vberg_click();
        return "";
    }

    public void _listview_zberg_click() throws Exception {
        new ResumableSub_ListView_zBerg_Click(this).resume(ba, null);
    }

    /**
     * Mirror of the departure-list state machine, acting on the destination field and its list.
     */
    public static class ResumableSub_ListView_zBerg_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_ListView_zBerg_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        String _selectedvalue = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("42228225", "ListView_zBerg_Click", 0);
                        _selectedvalue = BA.ObjectToString(parent._listview_zberg.getSelectedItem());
                        continue;
                    case 1:
                        state = 14;
                        if (_selectedvalue.startsWith("-> weitere ") && _selectedvalue.endsWith(" von GMA?")) {
                            state = 3;
                            continue;
                        }
                        if (_selectedvalue.startsWith("----")) {
                            state = 5;
                            continue;
                        }
                        state = 7;
                        continue;
                    case 3:
                        // show the further GMA entries
                        state = 14;
                        parent._gma_jn_select = true;
                        Common.LogImpl("42228229",
                                "GMA JN: " + Common.SmartStringFormatter("", Boolean.valueOf(parent._gma_jn_select))
                                + " in ListView_zBerg_Click", 0);
                        servicemodul._executelistview_1(parent._lbl_zumberg.getText(), starter._liste_berge,
                                parent._listview_zberg, parent._gma_jn_select);
                        servicemodul._setsize_listview(parent._listview_zberg);
                        continue;
                    case 5:
                        // separator line, nothing to do
                        state = 14;
                        continue;
                    case 7:
                        state = 8;
                        parent._lbl_zumberg.setText(_selectedvalue);
                        Common.Sleep(ba, this, 0);
                        state = 15;
                        return;
                    case 8:
                        state = 13;
                        if (!parent._checkworked_run) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 13;
                        parent._checkworked("ListView_zBerg_Click");
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 8;
                        parent._listview_zberg.setVisible(false);
                        // The hidemap value 0 differs from the 2 the departure list writes, so a
                        // reader can tell which list closed.
                        parent._hidemap.Put("LVzb", 0);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _listview_zberg_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview_zberg_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        Common.LogImpl("42162689", "ListView_zBerg_ItemClick", 0);
        eventData.Consume();
        _listview_zberg_click();
        return "";
    }

    /**
     * The call field may hold several calls separated by ";". Only the part after the last ";" is
     * replaced, and everything before it is kept.
     */
    public String _listview1_click() throws Exception {
        Common.LogImpl("42686977", "listview1 Clicked, " + BA.ObjectToString(_listview1.getSelectedItem()), 0);
        // split the call field into the already entered calls and the last one
        String lastCall;
        String prefix;
        if (!_lbl_call.getText().contains(";")) {
            lastCall = _lbl_call.getText();
            prefix = "";
        } else {
            // Example: "A;B;C/x" gives lastCall "C/x" and prefix "A;B;". Without a ";" the whole
            // text is lastCall and the prefix is empty.
            lastCall = _lbl_call.getText().substring(_lbl_call.getText().lastIndexOf(";") + 1, _lbl_call.getText().length());
            prefix = _lbl_call.getText().substring(0, _lbl_call.getText().lastIndexOf(";")) + ";";
        }
        Common.LogImpl("42686989", "++++", 0);
        Common.LogImpl("42686990", lastCall, 0);
        Common.LogImpl("42686991", prefix, 0);
        Common.LogImpl("42686992", "+++++", 0);
        // When the last call already has a "/" (length over 2), the selection replaces only the
        // text after the first "/". Example: "DL1/P" with item "X" becomes "DL1/X". In this case
        // the list stays open and no checks run until the final hide below.
        if (lastCall.length() > 2 && lastCall.contains("/")) {
            _lbl_call.setText(prefix + lastCall.substring(0, lastCall.indexOf("/") + 1)
                    + BA.ObjectToString(_listview1.getSelectedItem()));
        } else {
            _lbl_call.setText(prefix + BA.ObjectToString(_listview1.getSelectedItem()));
            // Marks the call as entered from the list. The follow-up checks run only when the
            // field holds a single call, with no ";".
            _varcallenter = true;
            _listview1.setVisible(false);
            Common.LogImpl("42687000", "Visible 6: " + BA.ObjectToString(Boolean.valueOf(_listview1.getVisible())), 0);
            if (!_lbl_call.getText().contains(";")) {
                Common.LogImpl("42687002", "aufruf aus ListView1_ItemClick", 0);
                if (!_lbl_call.getText().contains(";")) {
                    if (main._setuppage._varsetup3_fillzumberg) {
                        if (!_checkwb4_running) {
                            // The destination field is filled only when setup option 3 allows it
                            // and no earlier run is still in progress.
                            _checkzumberg_first();
                        }
                    }
                    if (!_checkworked_run) {
                        _checkworked("ListView1_Click");
                    }
                }
            }
        }
        // Hidden on both paths, including the "/" path that does not hide it above.
        _listview1.setVisible(false);
        // Puts the cursor at the end and stores that position, so later edits continue after the
        // inserted text.
        _lbl_call.SetSelection(_lbl_call.getText().length(), _lbl_call.getText().length());
        _poscursorcall = _lbl_call.getText().length();
        return "";
    }

    public String _listview1_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _timer1.setEnabled(false);
        } else {
            _timer1.setEnabled(true);
        }
        return "";
    }

    public String _listview1_mouseclicked(NodeWrapper.MouseEventWrapper eventData) throws Exception {
        eventData.Consume();
        _listview1_click();
        return "";
    }

    /**
     * Colours the locator field: white means it matches the reference found in the destination,
     * red means it does not, yellow is the fallback branch. An empty locator always resets to
     * white. A destination without both "/" and "-" leaves the colour as it is.
     */
    public String _loc_check() throws Exception {
        SQL sql = null;
        Common.LogImpl("45177345", "Loc_Check", 0);
        if (!_lbl_locator_in.getText().equals("")) {
            if (_lbl_zumberg.getText().contains("/") && _lbl_zumberg.getText().contains("-")) {
                Common.LogImpl("45177349", "Potenzielle Referenz", 0);
                String ref = servicemodul._ext_gma_ref(_lbl_zumberg.getText());
                int hits = -1;
                // The local database is used when present. Otherwise the in-memory liste_gma map
                // is consulted.
                if (File.Exists(starter._pfad_service, "BergePos.db")) {
                    Common.LogImpl("45177353", "1", 0);
                    try {
                        sql = new SQL();
                        sql.InitializeSQLite(starter._pfad_service, "BergePos.db", false);
                        Map row = dbutils._executemap(sql, "SELECT Loc FROM Berge WHERE Berg LIKE ?",
                                new String[] {"%" + ref + "%"});
                        // The count comes back as a string and is parsed through double before
                        // being cut to int.
                        int count = (int) Double.parseDouble(sql.ExecQuerySingleResult2(
                                "SELECT count(Loc) FROM Berge WHERE Berg LIKE ?",
                                Common.ArrayToList(new Object[] {"%" + ref + "%"})));
                        // The colour is set only for exactly one match. With zero or several
                        // matches the previous colour stays.
                        if (count == 1) {
                            Common.LogImpl("45177360", "C: " + BA.NumberToString(count), 0);
                            if (_lbl_locator_in.getText().equals(BA.ObjectToString(row.GetDefault("loc", "")))) {
                                Common.LogImpl("45177362", "1a", 0);
                                cssutils._setbackgroundcolor(
                                        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _lbl_locator_in.getObject()),
                                        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.White));
                            } else {
                                Common.LogImpl("45177366", "1b", 0);
                                cssutils._setbackgroundcolor(
                                        (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                        (Node) _lbl_locator_in.getObject()),
                                        (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                        JFX.Colors.Red));
                            }
                        }
                    } catch (Exception e) {
                        // A query failure is logged and otherwise ignored, and the connection is
                        // still closed below.
                        ba.setLastException(e);
                        Common.LogImpl("45177372", BA.ObjectToString(Common.LastException(ba)), 0);
                    }
                    sql.Close();
                } else {
                    // A missing key yields an empty string here, so an empty locator never reaches
                    // this comparison. The earlier check filters that case out.
                    if (_lbl_locator_in.getText().equals(BA.ObjectToString(starter._liste_gma.Get(ref)))) {
                        Common.LogImpl("45177376", "2", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.White));
                    } else if (!starter._liste_gma.ContainsKey(ref)) {
                        Common.LogImpl("45177380", "3", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Red));
                    } else if (hits <= 1 && hits != 0) {
                        Common.LogImpl("45177388", "5", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Yellow));
                    } else {
                        Common.LogImpl("45177384", "4", 0);
                        cssutils._setbackgroundcolor(
                                (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                                (Node) _lbl_locator_in.getObject()),
                                (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(),
                                JFX.Colors.Red));
                    }
                }
            }
        } else {
            cssutils._setbackgroundcolor(
                    (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_locator_in.getObject()),
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.White));
        }
        return "";
    }

    /**
     * Runs as a resumable sub, so the caller continues before it completes.
     */
    public void _loc_set() throws Exception {
        new ResumableSub_Loc_Set(this).resume(ba, null);
    }
}
