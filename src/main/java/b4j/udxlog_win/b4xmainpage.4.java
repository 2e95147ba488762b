package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import b4j.example.customlistview;

import javafx.scene.Node;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
    public CheckboxWrapper _btn_updatetime = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
    public B4XSerializator _ser = null;
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    public TextInputControlWrapper.TextFieldWrapper _txtip = null;
    public String _txtip_old = "";
    public LabelWrapper _lblconnect = null;
    public customlistview _customlistview1 = null;
    public LabelWrapper _lbl_sysdatein = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;

    // Value stored for each entry of the sys-file list view
    public static class _itemvalue {
        public boolean IsInitialized;
        public ButtonWrapper.RadioButtonWrapper rb_remote;
        public ButtonWrapper.RadioButtonWrapper rb_local;
        public LabelWrapper lbl_id;
        public LabelWrapper lbl_datei;

        /**
         * All four wrappers are created here, so a fresh item has no null fields.
         */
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

    public String _btn_qsl_click() throws Exception {
        Common.LogImpl("43604481", "btn_QSL_click", 0);
        // The QSL page is shown before its handler is called.
        b4xpages._showpage("QSL Page");
        main._page_qsl._btn_qsl_snd_mnu_click();
        return "";
    }

    public void _btn_save_click() throws Exception {
        new ResumableSub_btn_Save_Click(this).resume(ba, null);
    }

    // Validates date, time and call before saving; asks the user when something is wrong
    public static class ResumableSub_btn_Save_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_btn_Save_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        /**
         * The message is built up across several states. It has to survive between resumes, so it
         * is a field of the resumable sub and not a local.
         */
        StringBuilderWrapper _varabfragetxt = null;
        boolean _varerr = false;
        int _r = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("43932161", "btn_Save_Click", 0);
                        _varabfragetxt = new StringBuilderWrapper();
                        _varerr = false;
                        _varabfragetxt.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        // Each failed check sets the error flag and adds its localized text. The
                        // date text is added first, so it never needs a leading separator.
                        if (!servicemodul._testdate(parent._lbl_datum.getText())) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _varerr = true;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_1"));
                        continue;
                    case 4:
                        state = 13;
                        if (!servicemodul._testtime(parent._lbl_zeit.getText())) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _varerr = true;
                        continue;
                    case 7:
                        state = 12;
                        // The "; " separator is added only when earlier text exists. For example,
                        // a failing time alone gives just the time text, and a failing date plus
                        // time gives "date; time".
                        if (_varabfragetxt.getLength() > 0) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _varabfragetxt.Append("; ");
                        continue;
                    case 12:
                        state = 13;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_2"));
                        continue;
                    case 13:
                        state = 22;
                        // The call is checked after trimming. Any call with fewer than three
                        // non-blank characters counts as an error, and this includes an empty
                        // field.
                        if (parent._lbl_call.getText().trim().length() < 3) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _varerr = true;
                        continue;
                    case 16:
                        state = 21;
                        if (_varabfragetxt.getLength() > 0) {
                            state = 18;
                        }
                        continue;
                    case 18:
                        state = 21;
                        _varabfragetxt.Append("; ");
                        continue;
                    case 21:
                        state = 22;
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_3"));
                        continue;
                    case 22:
                        state = 23;
                        // The closing text is appended on every path. It only reaches the user
                        // when at least one check failed, because otherwise case 33 saves without
                        // asking.
                        _varabfragetxt.Append(main._loc._localize("txt_QSO_Data_F"));
                        continue;
                    case 23:
                        state = 34;
                        // With no error the QSO is saved at once. With an error it is saved only
                        // if the user picks "yes" in the dialog.
                        if (_varerr) {
                            state = 25;
                            continue;
                        }
                        state = 33;
                        continue;
                    case 25:
                        {
                            state = 26;
                            String message = _varabfragetxt.ToString();
                            String title = main._loc._localize("txt_QSO_Data_T");
                            String cancelText = main._loc._localize("txt_nein");
                            String negativeText = main._loc._localize("txt_ja");
                            // Only two buttons are shown because the positive text is empty. The
                            // cancel slot carries "no" and the negative slot carries "yes", so the
                            // result codes are the reverse of what the labels suggest.
                            B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "", cancelText, negativeText, (Image) Common.Null);
                            // Execution stops here and continues in case 35 once the dialog
                            // closes. The pressed button code arrives in result[0].
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 35;
                            return;
                        }
                    case 26:
                        state = 31;
                        // -2 is the negative button, which is labelled "yes" here
                        if (_r == -2) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 31;
                        parent._saveqso();
                        continue;
                    case 31:
                        state = 34;
                        continue;
                    case 33:
                        state = 34;
                        parent._saveqso();
                        continue;
                    case 34:
                        state = -1;
                        continue;
                    case 35:
                        state = 26;
                        // Runs after the dialog returns. It stores the button code and hands over
                        // to case 26.
                        _r = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _btn_setall_local_click() throws Exception {
        // For an empty list the last index is -1 and the loop does not run. Both radio buttons are
        // set explicitly for each item, not only the one being selected.
        int lastIndex = _customlistview1._getsize() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            _itemvalue item = (_itemvalue) _customlistview1._getvalue(index);
            item.rb_local.setSelected(true);
            item.rb_remote.setSelected(false);
        }
        return "";
    }

    public String _btn_setall_remote_click() throws Exception {
        int lastIndex = _customlistview1._getsize() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            _itemvalue item = (_itemvalue) _customlistview1._getvalue(index);
            item.rb_local.setSelected(false);
            item.rb_remote.setSelected(true);
        }
        return "";
    }

    public String _btn_test_click() throws Exception {
        b4xpages._showpage("Bergdaten Page");
        main._page_bergdaten._generate_tbl();
        return "";
    }

    public String _btn_updatetime_checkedchange(boolean checked) throws Exception {
        // A checked box has a transparent background. An unchecked box is shown in red.
        if (checked) {
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _btn_updatetime.getObject()), "-fx-background-color", "Transparent");
        } else {
            cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _btn_updatetime.getObject()), "-fx-background-color", "RED");
        }
        return "";
    }

    public void _btnconnect_click() throws Exception {
        new ResumableSub_btnConnect_Click(this).resume(ba, null);
    }

    // Connects to the entered IP, offers a server search for an invalid IP, or disconnects
    public static class ResumableSub_btnConnect_Click extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_btnConnect_Click(b4xmainpage parent) {
            this.parent = parent;
        }

        int _r = 0;
        boolean _success = false;
        String _ip = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("45832705", "btnConnect_Click", 0);
                        // The current IP is remembered before anything else. If the server search
                        // fails, case 14 puts this text back into the field.
                        parent._txtip_old = parent._txtip.getText();
                        continue;
                    case 1:
                        state = 22;
                        // When already connected, the click disconnects. Otherwise it tries to
                        // connect.
                        if (!parent._connected) {
                            state = 3;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 19;
                        // An empty field and an invalid IP take the same path and lead to the
                        // search dialog. A direct connect happens only for a non-empty, valid IP.
                        if (parent._txtip.getText().length() != 0) {
                            if (parent._isvalidip(parent._txtip.getText())) {
                                state = 18;
                                continue;
                            }
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        // The positive button is "Ja" and the negative is "Nein". Cancel is empty,
                        // so it is not shown.
                        B4XViewWrapper.XUI.Msgbox2Async(ba,
                                "IP nicht korrekt, soll nach dem Ger\u00e4t gesucht werden?", "Falsche IP", "Ja",
                                "", "Nein", (Image) Common.Null);
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 23;
                        return;
                    case 7:
                        state = 16;
                        // -1 is the positive button ("Ja")
                        if (_r == -1) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        parent._sucheserver();
                        // Execution continues in case 24 when the sucheserver_fin event fires.
                        // That event supplies a success flag and the IP that was found.
                        Common.WaitFor("sucheserver_fin", ba, this, null);
                        state = 24;
                        return;
                    case 10:
                        state = 15;
                        if (_success) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 15;
                        // A successful search writes the found IP into the field and then
                        // synchronises. A failed search restores the text that was there before
                        // the click.
                        parent._txtip.setText(_ip);
                        parent._syncdb();
                        continue;
                    case 14:
                        state = 15;
                        parent._txtip.setText(parent._txtip_old);
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        continue;
                    case 18:
                        state = 19;
                        parent._connecttoserver(parent._txtip.getText());
                        continue;
                    case 19:
                        state = 22;
                        continue;
                    case 21:
                        state = 22;
                        parent._disconnect();
                        continue;
                    case 22:
                        state = -1;
                        // This runs at the end of every path: connect, search, declined search and
                        // disconnect. The label is reset and the field becomes editable again no
                        // matter what the outcome was.
                        parent._lblconnect.setText("Connect to IP:");
                        parent._txtip.setEditable(true);
                        continue;
                    case 23:
                        state = 7;
                        _r = (Integer) result[0];
                        continue;
                    case 24:
                        state = 10;
                        // Unpacking follows the parameter order of _sucheserver_fin: result[0] is
                        // the success flag and result[1] is the IP.
                        _success = (Boolean) result[0];
                        _ip = (String) result[1];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The event name matches the WaitFor in btnConnect. The parameters arrive in that order as
     * result[0] and result[1].
     */
    public void _sucheserver_fin(boolean success, String ip) throws Exception {}

    public void _check_sys_files() throws Exception {
        new ResumableSub_check_Sys_Files(this).resume(ba, null);
    }

    // Counts the sys log files and, depending on the setup, reports or deletes them
    public static class ResumableSub_check_Sys_Files extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_check_Sys_Files(b4xmainpage parent) {
            this.parent = parent;
        }

        List _filesfilter = null;
        long _filesize = 0L;
        String _auswahl = "";
        boolean _success = false;
        List _files = null;
        int _i = 0;
        String _filename = "";
        int step11;
        int limit11;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _filesfilter = new List();
                        _filesfilter.Initialize();
                        _filesize = 0L;
                        _auswahl = "";
                        continue;
                    case 1:
                        state = 4;
                        // With no spinner selection, _auswahl stays empty. Neither option then
                        // matches and the method ends without listing any files.
                        if (main._setuppage._spn_syslog_begrenzen.getSelectedIndex() >= 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        {
                            state = 4;
                            List items = main._setuppage._spn_syslog_begrenzen.getItems();
                            _auswahl = BA.ObjectToString(items.Get(main._setuppage._spn_syslog_begrenzen.getSelectedIndex()));
                            continue;
                        }
                    case 4:
                        state = 32;
                        // Only the two options "Benachrichtigung" and "automatisches Löschen" lead
                        // on to the file scan. Every other selection ends here at state 32.
                        if (!_auswahl.equals("Benachrichtigung") && !_auswahl.equals("automatisches L\u00f6schen")) {
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        // The directory is listed asynchronously. Execution continues in case 33
                        // with result[0] as the success flag and result[1] as the list of file
                        // names.
                        Common.WaitFor("complete", ba, this, File.ListFilesAsync(ba, starter._pfad_syslog));
                        state = 33;
                        return;
                    case 7:
                        state = 31;
                        if (_success) {
                            state = 9;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = 17;
                        step11 = 1;
                        // The loop bounds are fixed once before the first pass. For an empty list
                        // the limit is -1, so case 34 goes straight to case 17 and no file is
                        // visited.
                        limit11 = _files.getSize() - 1;
                        _i = 0;
                        state = 34;
                        continue;
                    case 12:
                        state = 13;
                        _filename = BA.ObjectToString(_files.Get(_i));
                        continue;
                    case 13:
                        state = 16;
                        // Only names starting with this prefix are counted. Their sizes in bytes
                        // are added together for the report.
                        if (_filename.startsWith("UDXLog_Loggin_20")) {
                            state = 15;
                        }
                        continue;
                    case 15:
                        state = 16;
                        _filesfilter.Add(_filename);
                        _filesize = _filesize + File.Size(starter._pfad_syslog, _filename);
                        continue;
                    case 16:
                        state = 35;
                        continue;
                    case 17:
                        state = 28;
                        // No action is taken until more than five matching files exist. With five
                        // or fewer, the notice label is hidden.
                        if (_filesfilter.getSize() > 5) {
                            state = 19;
                            continue;
                        }
                        state = 27;
                        continue;
                    case 19:
                        state = 20;
                        // The list is sorted ascending by name, ignoring case, before it is
                        // reported or handed to deletion.
                        _filesfilter.SortCaseInsensitive(true);
                        continue;
                    case 20:
                        state = 25;
                        if (_auswahl.equals("Benachrichtigung")) {
                            state = 22;
                            continue;
                        }
                        if (_auswahl.equals("automatisches L\u00f6schen")) {
                            state = 24;
                        }
                        continue;
                    case 22:
                        {
                            state = 25;
                            parent._lbl_sysdatein.setVisible(true);
                            StringBuilder builder = new StringBuilder().append(" ")
                                    .append(Common.SmartStringFormatter("", Integer.valueOf(_filesfilter.getSize())))
                                    .append(" SysLog Files vorhanden. Diese belegen ");
                            parent._lbl_sysdatein.setText(builder.append(Common.SmartStringFormatter("",
                                    Common.NumberFormat(_filesize / 1024.0, 0, 0).replace(",", ""))).append(" kB")
                                    .toString());
                            continue;
                        }
                    case 24:
                        state = 25;
                        // The sorted list of matching names is passed on, and the files are
                        // deleted there.
                        parent._del_sysdatein(_filesfilter);
                        continue;
                    case 25:
                        state = 28;
                        continue;
                    case 27:
                        state = 28;
                        parent._lbl_sysdatein.setVisible(false);
                        continue;
                    case 28:
                        state = 31;
                        continue;
                    case 30:
                        state = 31;
                        Common.LogImpl("4458790", "Fehler beim List der SysFile Datein", 0);
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = -1;
                        continue;
                    case 33:
                        state = 7;
                        _success = (Boolean) result[0];
                        _files = (List) result[1];
                        continue;
                    case 34:
                        state = 17;
                        if (step11 > 0 && _i <= limit11 || step11 < 0 && _i >= limit11) {
                            state = 12;
                        }
                        continue;
                    case 35:
                        state = 34;
                        // The step is always 1 in this code. The counter moves up until it passes
                        // limit11.
                        _i = 0 + _i + step11;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public void _checkalive_tick() throws Exception {
        new ResumableSub_CheckAlive_Tick(this).resume(ba, null);
    }

    // Sends an info request and waits for the answer or the timeout
    public static class ResumableSub_CheckAlive_Tick extends BA.ResumableSub {
        b4xmainpage parent;

        public ResumableSub_CheckAlive_Tick(b4xmainpage parent) {
            this.parent = parent;
        }

        main._mymessage _mm_out = null;
        boolean[] _stoptimeout = null;
        main._mymessage _mm_in = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // This flag is set as soon as a connection check starts.
                        parent._varcheckconnection = true;
                        Common.LogImpl("46488066", "CheckAlive_Tick", 0);
                        _mm_out = new main._mymessage();
                        _mm_out.Initialize();
                        // Both data collections are initialized before the message is serialized.
                        _mm_out.DatenL.Initialize();
                        _mm_out.DatenM.Initialize();
                        _mm_out.Befehl = "Info_Request";
                        parent._senddata(parent._ser.ConvertObjectToBytes(_mm_out));
                        Common.LogImpl("46488074", "Starte Timeout", 0);
                        // The one-element array is shared with the timeout task. Setting its
                        // element to true in case 6 signals that an answer arrived and the timeout
                        // is no longer needed.
                        _stoptimeout = new boolean[] {false};
                        // The timeout is 5000 ms, which is 5 seconds.
                        parent._tasktimeout(5000, _stoptimeout);
                        Common.LogImpl("46488078", "warte auf R\u00fcckmeldung", 0);
                        // Execution continues in case 7 when info_returns fires. The incoming
                        // message is in result[0].
                        Common.WaitFor("info_returns", ba, this, null);
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        // A message with Success false marks the connection as lost and updates
                        // the state to disconnected.
                        if (_mm_in.Success) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        Common.LogImpl("46488081", "Verbindung besteht", 0);
                        continue;
                    case 5:
                        state = 6;
                        Common.LogImpl("46488083", "Verbindung Unterbrochen!!!", 0);
                        parent._updatestate(false);
                        continue;
                    case 6:
                        state = -1;
                        // The stop flag is set on both outcomes, once an answer has been handled.
                        _stoptimeout[0] = true;
                        continue;
                    case 7:
                        state = 1;
                        _mm_in = (main._mymessage) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * The event name matches the WaitFor in the CheckAlive sub. Its single parameter arrives there
     * as result[0].
     */
    public void _info_returns(main._mymessage message) throws Exception {}

    public void _checkcontestnummer() throws Exception {
        new ResumableSub_CheckContestNummer(this).resume(ba, null);
    }
}
