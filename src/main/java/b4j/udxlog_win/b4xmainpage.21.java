package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.CheckboxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public JFX _fx = null;
    public Timer _checkalive = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
    public CheckboxWrapper _btn_updatetime = null;
    public CheckboxWrapper _view_profil = null;
    public ListViewWrapper _listview_vberg = null;
    public ListViewWrapper _listview_zberg = null;
    public ListViewWrapper _listview1 = null;
    public Map _hidemap = null;
    public B4XSerializator _ser = null;
    public boolean _connected = false;
    public boolean _varcheckconnection = false;
    public ButtonWrapper _btnconnect = null;
    public LabelWrapper _lblstatus = null;
    public LabelWrapper _lblstatuscol = null;
    public boolean _changesetup = false;
    public boolean _savestatusprofil = false;
    public LabelWrapper _start_udxlog_lbl = null;
    public PaneWrapper.ConcretePaneWrapper _pane_start = null;
    public cssutils _cssutils = null;
    public main _main = null;
    public servicemodul _servicemodul = null;
    public dbutils _dbutils = null;
    public loc_service _loc_service = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;

    public void _getsavemode_fin(main._mymessage message) throws Exception {}

    public void _getdateiname_fin(main._mymessage message) throws Exception {}

    public void _syncdatein_fin() throws Exception {}

    public void _getchangedjson_fin(main._mymessage message) throws Exception {}

    public String _take_loc_checkedchange(boolean checked) throws Exception {
        if (checked) {
            _loc_set();
        }
        return "";
    }

    public void _tasktimeout(int ms, boolean[] stopMe) throws Exception {
        new ResumableSub_TaskTimeout(this, ms, stopMe).resume(ba, null);
    }

    public static class ResumableSub_TaskTimeout extends BA.ResumableSub {
        b4xmainpage parent;
        int _ms;
        boolean[] _stopme;

        public ResumableSub_TaskTimeout(b4xmainpage parent, int ms, boolean[] stopMe) {
            this.parent = parent;
            _ms = ms;
            _stopme = stopMe;
        }

        main._mymessage _mm_out = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("46553601",
                                "Task Timeout: " + Common.SmartStringFormatter("time", Long.valueOf(DateTime.getNow())) + "", 0);
                        Common.Sleep(ba, this, _ms);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (!_stopme[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        // the task was not stopped in time: report a failed result
                        state = 4;
                        Common.LogImpl("46553604",
                                "Stop: " + Common.SmartStringFormatter("time", Long.valueOf(DateTime.getNow())) + "", 0);
                        _mm_out = new main._mymessage();
                        _mm_out.Befehl = "Info_Return";
                        _mm_out.Success = false;
                        Common.CallSubDelayed2(ba, parent, "Info_Returns", _mm_out);
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _test_zeit(JFX.PaintWrapper color) throws Exception {
        Common.LogImpl("41572865", "Test_Zeit", 0);
        boolean timeValid = servicemodul._testtime(_lbl_zeit.getText());
        Common.LogImpl("41572867", BA.ObjectToString(timeValid), 0);
        if (!timeValid) {
            cssutils._setbackgroundcolor((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_zeit.getObject()), color);
        } else {
            NodeWrapper.ConcreteNodeWrapper timeNode = (NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                    (Node) _lbl_zeit.getObject());
            cssutils._setbackgroundcolor(timeNode,
                    (JFX.PaintWrapper) AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), JFX.Colors.Transparent));
            _start_udxlog_lbl.setVisible(false);
            _pane_start.setVisible(false);
        }
        return "";
    }

    public String _timer1_tick() throws Exception {
        if (b4xpages._getmanager()._gettoppage().Id.equals("mainpage")) {
            if (main._setuppage._varchangedateform) {
                DateTime.setDateFormat(main._setuppage._vardateformat);
                main._setuppage._varchangedateform = false;
            }
            if (_btn_updatetime.getChecked()) {
                // current time and date in UTC
                String time = DateTime.Time((long) (DateTime.getNow() - 3.6E06 * DateTime.getTimeZoneOffset()));
                String date = DateTime.Date((long) (DateTime.getNow() - 3.6E06 * DateTime.getTimeZoneOffset()));
                if (!_lbl_zeit.getText().equals(time)) {
                    _lbl_zeit.setText(time);
                }
                if (!_lbl_datum.getText().equals(date)) {
                    _lbl_datum.setText(date);
                }
                cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
                        (Node) _lbl_zeit.getObject()), "-fx-background-color", "Transparent");
            }
            // list views whose counter has dropped to 0 are hidden, others are reset to 0
            int last = _hidemap.getSize() - 1;
            for (int index = 0; index <= last; index++) {
                if (BA.ObjectToNumber(_hidemap.GetValueAt(index)) < 2.0) {
                    if (0.0 == BA.ObjectToNumber(_hidemap.GetValueAt(index))) {
                        switch (BA.switchObjectToInt(_hidemap.GetKeyAt(index), "LV2", "LVvb", "LVzb")) {
                            case 0:
                                _listview1.setVisible(false);
                                break;
                            case 1:
                                _listview_vberg.setVisible(false);
                                break;
                            case 2:
                                _listview_zberg.setVisible(false);
                                break;
                            default:
                                break;
                        }
                    } else {
                        _hidemap.Put(_hidemap.GetKeyAt(index), 0);
                    }
                }
            }
        }
        return "";
    }

    public void _trackprogress(httpjob job, boolean[] stop, int taskId) throws Exception {
        new ResumableSub_TrackProgress(this, job, stop, taskId).resume(ba, null);
    }

    public static class ResumableSub_TrackProgress extends BA.ResumableSub {
        b4xmainpage parent;
        httpjob _j;
        boolean[] _stop;
        int _taskid;

        public ResumableSub_TrackProgress(b4xmainpage parent, httpjob job, boolean[] stop, int taskId) {
            this.parent = parent;
            _j = job;
            _stop = stop;
            _taskid = taskId;
        }

        long _totallength = 0L;
        long _size = 0L;
        long _prozent = 0L;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 14;
                        if (!_stop[0]) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 13;
                        if (_j._out.IsInitialized()) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        // progress from the size of the temp download file
                        state = 7;
                        _totallength = _j._response.getContentLength();
                        _size = File.Size(httputils2service._tempfolder, BA.NumberToString(_taskid));
                        _prozent = (long) ((double) (_size * 100L) / _totallength);
                        continue;
                    case 7:
                        state = 12;
                        if (_prozent == 100L) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 12;
                        _prozent = 99L;
                        continue;
                    case 12:
                        state = 13;
                        servicemodul._progdiagbar_value(_prozent / 100.0, parent._root);
                        continue;
                    case 13:
                        state = 1;
                        Common.Sleep(ba, this, 100);
                        state = 15;
                        return;
                    case 14:
                        state = -1;
                        continue;
                    case 15:
                        state = 1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public String _updatestate(boolean state) throws Exception {
        Common.LogImpl("45570561", "Update State...", 0);
        _connected = state;
        if (_connected) {
            _btnconnect.setText("Disconnect");
            _lblstatus.setText("Connected");
            _lblstatuscol.setTextColor(JFX.Colors.ARGB(255, 219, 255, 47));
            _lblstatuscol.setVisible(true);
            _checkalive.setEnabled(true);
        } else {
            _btnconnect.setText("Connect");
            _lblstatus.setText("Disconnected");
            _lblstatuscol.setVisible(false);
            _checkalive.setEnabled(false);
            _varcheckconnection = false;
        }
        return "";
    }

    public String _view_karte_checkedchange(boolean checked) throws Exception {
        Common.LogImpl("46750209", "view_Karte_CheckedChange: " + BA.ObjectToString(Boolean.valueOf(checked)), 0);
        main._setuppage._kvs._savesetupmap("OSM", Common.createMap(new Object[]{"View", checked}));
        if (checked) {
            b4xpages._showpage("OSM_Page");
            // bring the main page back to the front
            b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
            _view_profil.setEnabled(true);
            _view_profil.setChecked(_savestatusprofil);
            loc_service._setlocstatus();
        } else {
            _savestatusprofil = _view_profil.getChecked();
            // unchecking the profile here must not be saved to the setup
            _changesetup = false;
            _view_profil.setChecked(false);
            _view_profil.setEnabled(false);
            _changesetup = true;
            b4xpages._closepage(main._page_osm_karte);
        }
        return "";
    }

    public String _view_profil_checkedchange(boolean checked) throws Exception {
        Common.LogImpl("46815745", "view_Profil_CheckedChange: " + BA.ObjectToString(Boolean.valueOf(checked)), 0);
        if (_changesetup) {
            main._setuppage._kvs._savesetupmap("OSM", Common.createMap(new Object[]{"View_Profil", checked}));
        }
        if (checked) {
            b4xpages._showpage("StreckenProfil");
            b4xpages._showpage(b4xpages._getpageid(b4xpages._mainpage()));
            loc_service._setlocstatus();
        } else {
            b4xpages._closepage(main._page_streckenprofil);
        }
        return "";
    }

    public String _writesingle(main._mymessage message) throws Exception {
        main._mymessage reply = new main._mymessage();
        reply.Initialize();
        reply.DatenM.Initialize();
        reply.DatenL.Initialize();
        reply.Befehl = "WriteSingle_Fin";
        try {
            String fileName = servicemodul._gendateiname();
            if (fileName.equals(BA.ObjectToString(message.DatenM.GetDefault("Datei", "")))) {
                Common.LogImpl("46094861", "Datei: " + fileName, 0);
                if (!starter._sql_t.IsInitialized()) {
                    SQL sql = starter._sql_t;
                    sql.InitializeSQLite(main._setuppage._varlogpfad, fileName, true);
                    starter._sql_t_datei = fileName;
                    if (!dbutils._dbtableexists(starter._sql_t, "log")) {
                        starter._sql_t.ExecNonQuery(starter._tablegenquery);
                    }
                }
                Common.LogImpl("46094871", "Query: " + message.DatenS, 0);
                starter._sql_t.ExecNonQuery(message.DatenS);
                reply.Success = true;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            reply.Success = false;
            reply.DatenS = BA.ObjectToString(Common.LastException(ba));
            Common.LogImpl("46094878", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        Common.LogImpl("46094880", BA.ObjectToString(reply.Success), 0);
        _senddata(_ser.ConvertObjectToBytes(reply));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "MERGEN_FIN")) {
            return _mergen_fin();
        }
        return BA.SubDelegator.SubNotFound;
    }

    public static void PrintAllInterfaces() throws Exception {
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            BA.Log("" + networkInterfaces.nextElement());
        }
    }

    // first non-loopback IPv4 address of the named interface, "" if none
    public static String getIp(String interfaceName) throws Exception {
        Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface ni = (NetworkInterface) networkInterfaces.nextElement();
            if (ni.getName().equals(interfaceName)) {
                Enumeration inetAddresses = ni.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = (InetAddress) inetAddresses.nextElement();
                    if (!address.isLoopbackAddress() && !(address instanceof Inet6Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        }
        return "";
    }

    public static void listIF() throws SocketException {
        for (Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); iterator.hasNext();) {
            NetworkInterface ni = (NetworkInterface) iterator.next();
            displayInterfaceInformation(ni);
        }
    }

    static void displayInterfaceInformation(NetworkInterface ni) throws SocketException {
        BA.Log("Display name: " + ni.getDisplayName());
        BA.Log("Name: " + ni.getName());
        for (InetAddress address : Collections.list(ni.getInetAddresses())) {
            BA.Log("InetAddress: " + address);
        }
    }
}
