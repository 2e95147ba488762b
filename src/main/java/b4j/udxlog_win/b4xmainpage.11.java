package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public static class _itemvalue {
        public boolean IsInitialized;
        public ButtonWrapper.RadioButtonWrapper rb_remote;
        public ButtonWrapper.RadioButtonWrapper rb_local;
        public LabelWrapper lbl_id;
        public LabelWrapper lbl_datei;

        public void Initialize() {
            IsInitialized = true;
            rb_remote = new ButtonWrapper.RadioButtonWrapper();
            rb_local = new ButtonWrapper.RadioButtonWrapper();
            lbl_id = new LabelWrapper();
            lbl_datei = new LabelWrapper();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _dupsdata {
        public boolean IsInitialized;
        public Map r_Map;
        public String r_str;
        public Map l_map;
        public String l_str;
        public String id;
        public String datei;

        public void Initialize() {
            IsInitialized = true;
            r_Map = new Map();
            r_str = "";
            l_map = new Map();
            l_str = "";
            id = "";
            datei = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _dupsmaps {
        public boolean IsInitialized;
        public Map r_map;
        public Map l_map;

        public void Initialize() {
            IsInitialized = true;
            r_map = new Map();
            l_map = new Map();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Lets the user pick the local or remote version of each duplicate record
     * and returns the resulting update queries, grouped by file.
     */
    public static class ResumableSub_FrageDups extends BA.ResumableSub {
        b4xmainpage parent;
        List _datenlist;

        Map _map_local = null;
        Map _map_remote = null;
        Map _map_dir = null;
        b4xorderedmap _om_local = null;
        b4xorderedmap _om_remote = null;
        B4XViewWrapper _p = null;
        int _z = 0;
        _dupsdata _daten = null;
        _itemvalue _iv = null;
        _itemvalue _iv_set = null;
        b4xdialog _diags = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        int _x = 0;
        _itemvalue _iv_get = null;
        String _direction = "";
        StringBuilderWrapper _sb_query = null;
        List _l_tmp_l = null;
        List _l_tmp_r = null;
        String _str_old = "";
        Object _k = null;
        String[] _str_act = null;
        _dupsmaps _retdata = null;
        int stepZ;
        int limitZ;
        int stepX;
        int limitX;
        int stepZ2;
        int limitZ2;
        BA.IterableList localKeysGroup;
        int localKeyIndex;
        int localKeyGroupLen;
        BA.IterableList remoteKeysGroup;
        int remoteKeyIndex;
        int remoteKeyGroupLen;

        @Override
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        {
                            Common commonRef = parent.__c;
                            // The final state ends the resumable sub with null. The normal exit in
                            // case 46 returns the _dupsmaps result instead.
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        }
                    case 0:
                        {
                            state = 1;
                            _map_local = new Map();
                            _map_remote = new Map();
                            _map_dir = new Map();
                            _map_local.Initialize();
                            _map_remote.Initialize();
                            _map_dir.Initialize();
                            _om_local = new b4xorderedmap();
                            _om_remote = new b4xorderedmap();
                            _om_local._initialize(ba);
                            _om_remote._initialize(ba);
                            _p = new B4XViewWrapper();
                            B4XViewWrapper.XUI xui = parent._xui;
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
                            _p.LoadLayout("xCLV", ba);
                            B4XViewWrapper panel = _p;
                            Common commonRef = parent.__c;
                            // The width is passed as a plain 600, while the height is scaled with
                            // DipToCurrent. Only the height follows the screen density.
                            panel.SetLayoutAnimated(0, 0.0, 0.0, 600.0, Common.DipToCurrent(500));
                            continue;
                        }
                    case 1:
                        state = 4;
                        stepZ = 1;
                        // This is the usual counting loop from 0 to size-1 with step 1. An empty
                        // _datenlist gives a limit of -1, so no rows are added and the dialog is
                        // shown empty.
                        limitZ = _datenlist.getSize() - 1;
                        _z = 0;
                        state = 47;
                        continue;
                    case 3:
                        {
                            state = 48;
                            _daten = (_dupsdata) (_dupsdata) _datenlist.Get(_z);
                            _iv = new _itemvalue();
                            _iv.Initialize();
                            // The row is added first and then read back by its last index, so the
                            // stored value is the one whose radio buttons and labels are filled
                            // in; this relies on the list holding exactly one row per entry of
                            // _datenlist, in the same order.
                            parent._customlistview1._add(parent._createitem(_iv), _iv);
                            _iv_set = new _itemvalue();
                            _iv_set = (_itemvalue) (_itemvalue) parent._customlistview1._getvalue(parent._customlistview1._getsize()
                                    - 1);
                            _iv_set.rb_local.setText(_daten.l_str);
                            _iv_set.rb_remote.setText(_daten.r_str);
                            _iv_set.lbl_id.setText(_daten.id);
                            _iv_set.lbl_datei.setText(_daten.datei);
                            continue;
                        }
                    case 4:
                        {
                            state = 5;
                            _diags = new b4xdialog();
                            _diags._initialize(ba, parent._root);
                            _diags._title = "Dups (oben Remote, unten Local, bitte w\u00e4hlen)";
                            _rs = new Common.ResumableSubWrapper();
                            _rs = _diags._showcustom(_p, "", "", "Fertig");
                            Common commonRef = parent.__c;
                            // Execution stops here until the dialog closes. It then continues in
                            // state 49, which stores the button result from args[0] before state 5
                            // reads the selections.
                            Common.WaitFor("complete", ba, this, _rs);
                            state = 49;
                            return;
                        }
                    case 5:
                        state = 14;
                        stepX = 1;
                        // The loop goes over the list view rows rather than _datenlist, so any
                        // rows already in _customlistview1 before this call are read as well.
                        limitX = parent._customlistview1._getsize() - 1;
                        _x = 0;
                        state = 50;
                        continue;
                    case 7:
                        state = 8;
                        _iv_get = new _itemvalue();
                        _iv_get = (_itemvalue) (_itemvalue) parent._customlistview1._getvalue(_x);
                        continue;
                    case 8:
                        state = 13;
                        // Local is checked first, so if both buttons were somehow selected, the
                        // local choice wins.
                        if (_iv_get.rb_local.getSelected()) {
                            state = 10;
                            continue;
                        }
                        if (_iv_get.rb_remote.getSelected()) {
                            state = 12;
                        }
                        continue;
                    case 10:
                        {
                            state = 13;
                            Common commonRef = parent.__c;
                            Common.LogImpl("46160429", "Localen datensatz nehmen, ID: " + _iv_get.lbl_id.getText(), 0);
                            // The key is "file;id", built from the label texts that case 3 copied
                            // from _daten.datei and _daten.id. Case 16 rebuilds the same key from
                            // those fields, so the two must stay in the same format.
                            _map_dir.Put(_iv_get.lbl_datei.getText() + ";" + _iv_get.lbl_id.getText(), "local");
                            continue;
                        }
                    case 12:
                        {
                            state = 13;
                            Common commonRef = parent.__c;
                            Common.LogImpl("46160432", "Remote Datensatz nehmen, ID: " + _iv_get.lbl_id.getText(), 0);
                            _map_dir.Put(_iv_get.lbl_datei.getText() + ";" + _iv_get.lbl_id.getText(), "remote");
                            continue;
                        }
                    case 13:
                        state = 51;
                        continue;
                    case 14:
                        state = 23;
                        stepZ2 = 1;
                        limitZ2 = _datenlist.getSize() - 1;
                        // _z is reused as the counter for the second pass over _datenlist, so it
                        // must be reset to 0 here.
                        _z = 0;
                        state = 52;
                        continue;
                    case 16:
                        state = 17;
                        _daten = (_dupsdata) (_dupsdata) _datenlist.Get(_z);
                        // A row where neither radio button was selected has no entry, so the
                        // direction is "" and neither branch runs. _sb_query then stays empty and
                        // no query is stored for that record. Case 22 still logs it.
                        _direction = BA.ObjectToString(_map_dir.GetDefault(_daten.datei + ";" + _daten.id, ""));
                        _sb_query = new StringBuilderWrapper();
                        _sb_query.Initialize();
                        continue;
                    case 17:
                        state = 22;
                        if (_direction.equals("local")) {
                            state = 19;
                            continue;
                        }
                        if (_direction.equals("remote")) {
                            state = 21;
                        }
                        continue;
                    case 19:
                        {
                            state = 22;
                            StringBuilderWrapper queryWrapper = _sb_query;
                            StringBuilder query = new StringBuilder().append("UPDATE log SET\n\t\t\t'");
                            Common commonRef = parent.__c;
                            starter starterRef1 = parent._starter;
                            StringBuilder query1 = query.append(Common.SmartStringFormatter("", starter._colname[0]))
                                    .append("' = '");
                            Common commonRef1 = parent.__c;
                            // Each value has its single quotes doubled so it fits inside a quoted
                            // SQL literal; for example, O'Neil becomes O''Neil. The local map uses
                            // lower-case keys such as "datum", unlike the remote map.
                            StringBuilder query2 = query1.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("datum")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef2 = parent.__c;
                            starter starterRef2 = parent._starter;
                            StringBuilder query3 = query2.append(Common.SmartStringFormatter("",
                                    starter._colname[1])).append("' = '");
                            Common commonRef3 = parent.__c;
                            StringBuilder query4 = query3.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("zeit")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef4 = parent.__c;
                            starter starterRef3 = parent._starter;
                            StringBuilder query5 = query4.append(Common.SmartStringFormatter("",
                                    starter._colname[2])).append("' = '");
                            Common commonRef5 = parent.__c;
                            StringBuilder query6 = query5.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("call")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef6 = parent.__c;
                            starter starterRef4 = parent._starter;
                            StringBuilder query7 = query6.append(Common.SmartStringFormatter("",
                                    starter._colname[3])).append("' = '");
                            Common commonRef7 = parent.__c;
                            StringBuilder query8 = query7.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("send")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef8 = parent.__c;
                            starter starterRef5 = parent._starter;
                            StringBuilder query9 = query8.append(Common.SmartStringFormatter("",
                                    starter._colname[4])).append("' = '");
                            Common commonRef9 = parent.__c;
                            StringBuilder query10 = query9.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("recive")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef10 = parent.__c;
                            starter starterRef6 = parent._starter;
                            StringBuilder query11 = query10.append(Common.SmartStringFormatter("",
                                    starter._colname[5])).append("' = '");
                            Common commonRef11 = parent.__c;
                            StringBuilder query12 = query11.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("band")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef12 = parent.__c;
                            starter starterRef7 = parent._starter;
                            StringBuilder query13 = query12.append(Common.SmartStringFormatter("",
                                    starter._colname[6])).append("' = '");
                            Common commonRef13 = parent.__c;
                            StringBuilder query14 = query13.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("mode")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef14 = parent.__c;
                            starter starterRef8 = parent._starter;
                            StringBuilder query15 = query14.append(Common.SmartStringFormatter("",
                                    starter._colname[7])).append("' = '");
                            Common commonRef15 = parent.__c;
                            StringBuilder query16 = query15.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("vomberg")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef16 = parent.__c;
                            starter starterRef9 = parent._starter;
                            StringBuilder query17 = query16.append(Common.SmartStringFormatter("",
                                    starter._colname[8])).append("' = '");
                            Common commonRef17 = parent.__c;
                            StringBuilder query18 = query17.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("zumberg")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef18 = parent.__c;
                            starter starterRef10 = parent._starter;
                            StringBuilder query19 = query18.append(Common.SmartStringFormatter("",
                                    starter._colname[9])).append("' = '");
                            Common commonRef19 = parent.__c;
                            StringBuilder query20 = query19.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("kommentar")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef20 = parent.__c;
                            starter starterRef11 = parent._starter;
                            // Column indices run 0 to 9 and then 11 to 14, so _colname[10] is
                            // never written by this query.
                            StringBuilder query21 = query20.append(Common.SmartStringFormatter("",
                                    starter._colname[11])).append("' = '");
                            Common commonRef21 = parent.__c;
                            StringBuilder query22 = query21.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("gma_upload")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef22 = parent.__c;
                            starter starterRef12 = parent._starter;
                            StringBuilder query23 = query22.append(Common.SmartStringFormatter("",
                                    starter._colname[12])).append("' = '");
                            Common commonRef23 = parent.__c;
                            StringBuilder query24 = query23.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("qsl_snd")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef24 = parent.__c;
                            starter starterRef13 = parent._starter;
                            StringBuilder query25 = query24.append(Common.SmartStringFormatter("",
                                    starter._colname[13])).append("' = '");
                            Common commonRef25 = parent.__c;
                            StringBuilder query26 = query25.append(Common.SmartStringFormatter("",
                                    _daten.l_map.Get("qsl_snd_date")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef26 = parent.__c;
                            starter starterRef14 = parent._starter;
                            StringBuilder query27 = query26.append(Common.SmartStringFormatter("",
                                    starter._colname[14])).append("' = '");
                            Common commonRef27 = parent.__c;
                            queryWrapper.Append(query27.append(Common.SmartStringFormatter("", _daten.l_map.Get("qsl_rcv")).replace("'", "''"))
                                    .append("'").toString());
                            // The id is escaped the same way as the values. Every query updates
                            // exactly the one log row with this id.
                            _sb_query.Append(" WHERE id = '").Append(String.valueOf(_daten.id).replace("'", "''")).Append("'");
                            // The queries are stored under "file;id", the same shape as the
                            // selection key, so the grouping pass can split the file name back
                            // out.
                            _om_local._put(_daten.datei + ";" + _daten.id, _sb_query.ToString());
                            continue;
                        }
                    case 21:
                        {
                            state = 22;
                            StringBuilderWrapper queryWrapper = _sb_query;
                            StringBuilder query = new StringBuilder().append("UPDATE log SET\n\t\t\t'");
                            Common commonRef = parent.__c;
                            starter starterRef1 = parent._starter;
                            StringBuilder query1 = query.append(Common.SmartStringFormatter("", starter._colname[0]))
                                    .append("' = '");
                            Common commonRef1 = parent.__c;
                            // The remote map is read with capitalised keys such as "Datum" and
                            // "QSL_SND_Date". These must match the keys that r_Map was filled
                            // with, or Get returns no value for that column.
                            StringBuilder query2 = query1.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Datum")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef2 = parent.__c;
                            starter starterRef2 = parent._starter;
                            StringBuilder query3 = query2.append(Common.SmartStringFormatter("",
                                    starter._colname[1])).append("' = '");
                            Common commonRef3 = parent.__c;
                            StringBuilder query4 = query3.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Zeit")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef4 = parent.__c;
                            starter starterRef3 = parent._starter;
                            StringBuilder query5 = query4.append(Common.SmartStringFormatter("",
                                    starter._colname[2])).append("' = '");
                            Common commonRef5 = parent.__c;
                            StringBuilder query6 = query5.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Call")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef6 = parent.__c;
                            starter starterRef4 = parent._starter;
                            StringBuilder query7 = query6.append(Common.SmartStringFormatter("",
                                    starter._colname[3])).append("' = '");
                            Common commonRef7 = parent.__c;
                            StringBuilder query8 = query7.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Send")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef8 = parent.__c;
                            starter starterRef5 = parent._starter;
                            StringBuilder query9 = query8.append(Common.SmartStringFormatter("",
                                    starter._colname[4])).append("' = '");
                            Common commonRef9 = parent.__c;
                            StringBuilder query10 = query9.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Recive")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef10 = parent.__c;
                            starter starterRef6 = parent._starter;
                            StringBuilder query11 = query10.append(Common.SmartStringFormatter("",
                                    starter._colname[5])).append("' = '");
                            Common commonRef11 = parent.__c;
                            StringBuilder query12 = query11.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Band")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef12 = parent.__c;
                            starter starterRef7 = parent._starter;
                            StringBuilder query13 = query12.append(Common.SmartStringFormatter("",
                                    starter._colname[6])).append("' = '");
                            Common commonRef13 = parent.__c;
                            StringBuilder query14 = query13.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Mode")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef14 = parent.__c;
                            starter starterRef8 = parent._starter;
                            StringBuilder query15 = query14.append(Common.SmartStringFormatter("",
                                    starter._colname[7])).append("' = '");
                            Common commonRef15 = parent.__c;
                            StringBuilder query16 = query15.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("vomBerg")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef16 = parent.__c;
                            starter starterRef9 = parent._starter;
                            StringBuilder query17 = query16.append(Common.SmartStringFormatter("",
                                    starter._colname[8])).append("' = '");
                            Common commonRef17 = parent.__c;
                            StringBuilder query18 = query17.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("zumBerg")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef18 = parent.__c;
                            starter starterRef10 = parent._starter;
                            StringBuilder query19 = query18.append(Common.SmartStringFormatter("",
                                    starter._colname[9])).append("' = '");
                            Common commonRef19 = parent.__c;
                            StringBuilder query20 = query19.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("Kommentar")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef20 = parent.__c;
                            starter starterRef11 = parent._starter;
                            StringBuilder query21 = query20.append(Common.SmartStringFormatter("",
                                    starter._colname[11])).append("' = '");
                            Common commonRef21 = parent.__c;
                            StringBuilder query22 = query21.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("GMA_Upload")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef22 = parent.__c;
                            starter starterRef12 = parent._starter;
                            StringBuilder query23 = query22.append(Common.SmartStringFormatter("",
                                    starter._colname[12])).append("' = '");
                            Common commonRef23 = parent.__c;
                            StringBuilder query24 = query23.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("QSL_SND")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef24 = parent.__c;
                            starter starterRef13 = parent._starter;
                            StringBuilder query25 = query24.append(Common.SmartStringFormatter("",
                                    starter._colname[13])).append("' = '");
                            Common commonRef25 = parent.__c;
                            StringBuilder query26 = query25.append(Common.SmartStringFormatter("",
                                    _daten.r_Map.Get("QSL_SND_Date")).replace("'", "''")).append("',\n\t\t\t'");
                            Common commonRef26 = parent.__c;
                            starter starterRef14 = parent._starter;
                            StringBuilder query27 = query26.append(Common.SmartStringFormatter("",
                                    starter._colname[14])).append("' = '");
                            Common commonRef27 = parent.__c;
                            queryWrapper.Append(query27.append(Common.SmartStringFormatter("", _daten.r_Map.Get("QSL_RCV")).replace("'", "''"))
                                    .append("'").toString());
                            _sb_query.Append(" WHERE id = '").Append(String.valueOf(_daten.id).replace("'", "''")).Append("'");
                            // Remote choices go into a separate ordered map, so the local and
                            // remote queries come back as two separate per-file groups.
                            _om_remote._put(_daten.datei + ";" + _daten.id, _sb_query.ToString());
                            continue;
                        }
                    case 22:
                        {
                            state = 53;
                            Common commonRef = parent.__c;
                            StringBuilder query = new StringBuilder().append("Query:");
                            Common commonRef1 = parent.__c;
                            Common.LogImpl("46160483", query.append("\n").append(_sb_query.ToString()).toString(), 0);
                            continue;
                        }
                    case 23:
                        {
                            state = 24;
                            List localKeys = _om_local._getkeys();
                            Common commonRef = parent.__c;
                            // Both key lists are sorted case-insensitively. This is meant to put
                            // the keys of one file next to each other for the grouping pass below.
                            localKeys.SortCaseInsensitive(true);
                            List remoteKeys = _om_remote._getkeys();
                            Common commonRef1 = parent.__c;
                            remoteKeys.SortCaseInsensitive(true);
                            _l_tmp_l = new List();
                            _l_tmp_r = new List();
                            _l_tmp_l.Initialize();
                            _l_tmp_r.Initialize();
                            _str_old = "";
                            Common commonRef2 = parent.__c;
                            Common.LogImpl("46160498", "---------------", 0);
                            Common commonRef3 = parent.__c;
                            Common.LogImpl("46160499", BA.NumberToString(_om_local._getsize()), 0);
                            Common commonRef4 = parent.__c;
                            Common.LogImpl("46160500", BA.NumberToString(_om_remote._getsize()), 0);
                            continue;
                        }
                    case 24:
                        state = 35;
                        if (_om_local._getsize() > 0) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 34;
                        // The grouping loop gets the keys from _om_local again instead of using
                        // the sorted list above.
                        localKeysGroup = _om_local._getkeys();
                        localKeyIndex = 0;
                        localKeyGroupLen = localKeysGroup.getSize();
                        state = 54;
                        continue;
                    case 29:
                        {
                            state = 30;
                            Common commonRef = parent.__c;
                            Regex regex = Common.Regex;
                            // Element 0 is everything before the first ';', so a file name that
                            // itself contains ';' would be grouped under only its leading part.
                            _str_act = Regex.Split(";", BA.ObjectToString(_k));
                            continue;
                        }
                    case 30:
                        state = 33;
                        // Grouping only flushes when the file part changes, so all keys of one
                        // file must come in a row. For example, with the keys "a;1", "a;2", "b;7",
                        // the file "a" gets two queries and "b" gets one. The empty check stops
                        // the first key from flushing a list under the "" key.
                        if (!_str_old.equals(_str_act[0]) && !_str_old.equals("")) {
                            state = 32;
                        }
                        continue;
                    case 32:
                        {
                            state = 33;
                            // The finished list for the previous file is stored, and a fresh List
                            // is created rather than cleared, because the stored object must keep
                            // its own entries.
                            _map_local.Put(_str_old, _l_tmp_l.getObject());
                            // start a new list for the next file
                            _l_tmp_l = new List();
                            _l_tmp_l.Initialize();
                            continue;
                        }
                    case 33:
                        state = 55;
                        _l_tmp_l.Add(_om_local._get(_k));
                        _str_old = _str_act[0];
                        continue;
                    case 34:
                        {
                            state = 35;
                            // This flushes the last file group, which no change of file name ever
                            // triggers. It runs only when _om_local has entries, so an empty set
                            // leaves _map_local empty instead of holding a "" key.
                            _map_local.Put(_str_old, _l_tmp_l.getObject());
                            continue;
                        }
                    case 35:
                        state = 46;
                        if (_om_remote._getsize() > 0) {
                            state = 37;
                        }
                        continue;
                    case 37:
                        state = 38;
                        // _str_old still holds the last local file name here, so it must be reset.
                        // Otherwise the first remote key could flush an empty list under that
                        // name.
                        _str_old = "";
                        continue;
                    case 38:
                        state = 45;
                        remoteKeysGroup = _om_remote._getkeys();
                        remoteKeyIndex = 0;
                        remoteKeyGroupLen = remoteKeysGroup.getSize();
                        state = 56;
                        continue;
                    case 40:
                        {
                            state = 41;
                            Common commonRef = parent.__c;
                            Regex regex = Common.Regex;
                            _str_act = Regex.Split(";", BA.ObjectToString(_k));
                            continue;
                        }
                    case 41:
                        state = 44;
                        if (!_str_old.equals(_str_act[0]) && !_str_old.equals("")) {
                            state = 43;
                        }
                        continue;
                    case 43:
                        {
                            state = 44;
                            _map_remote.Put(_str_old, _l_tmp_r.getObject());
                            // start a new list for the next file
                            _l_tmp_r = new List();
                            _l_tmp_r.Initialize();
                            continue;
                        }
                    case 44:
                        state = 57;
                        _l_tmp_r.Add(_om_remote._get(_k));
                        _str_old = _str_act[0];
                        continue;
                    case 45:
                        {
                            state = 46;
                            // This flushes the last remote file group. It is reached only when
                            // _om_remote is not empty.
                            _map_remote.Put(_str_old, _l_tmp_r.getObject());
                            continue;
                        }
                    case 46:
                        {
                            state = -1;
                            _retdata = new _dupsmaps();
                            _retdata.Initialize();
                            _retdata.l_map = _map_local;
                            _retdata.r_map = _map_remote;
                            Common commonRef = parent.__c;
                            // The result maps each file name to a List of UPDATE strings, with
                            // local choices in l_map and remote choices in r_map. Both maps are
                            // always initialised, even when they are empty.
                            Common.ReturnFromResumableSub(this, _retdata);
                            return;
                        }
                    case 47:
                        state = 4;
                        // The loop test allows either step direction. With step 1, only the "_z <=
                        // limit" branch applies.
                        if (stepZ > 0 && _z <= limitZ || stepZ < 0 && _z >= limitZ) {
                            state = 3;
                        }
                        continue;
                    case 48:
                        state = 47;
                        _z = 0 + _z + stepZ;
                        continue;
                    case 49:
                        state = 5;
                        _result = (Integer) args[0];
                        continue;
                    case 50:
                        state = 14;
                        if (stepX > 0 && _x <= limitX || stepX < 0 && _x >= limitX) {
                            state = 7;
                        }
                        continue;
                    case 51:
                        state = 50;
                        _x = 0 + _x + stepX;
                        continue;
                    case 52:
                        state = 23;
                        if (stepZ2 > 0 && _z <= limitZ2 || stepZ2 < 0 && _z >= limitZ2) {
                            state = 16;
                        }
                        continue;
                    case 53:
                        state = 52;
                        _z = 0 + _z + stepZ2;
                        continue;
                    case 54:
                        state = 34;
                        // This walks the key list by index. When the index reaches the length,
                        // control goes to state 34 to flush the last group.
                        if (localKeyIndex < localKeyGroupLen) {
                            state = 29;
                            _k = localKeysGroup.Get(localKeyIndex);
                        }
                        continue;
                    case 55:
                        state = 54;
                        localKeyIndex++;
                        continue;
                    case 56:
                        state = 45;
                        // This is the same index walk for the remote keys. Its end goes to state
                        // 45 for the final flush.
                        if (remoteKeyIndex < remoteKeyGroupLen) {
                            state = 40;
                            _k = remoteKeysGroup.Get(remoteKeyIndex);
                        }
                        continue;
                    case 57:
                        state = 56;
                        remoteKeyIndex++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
