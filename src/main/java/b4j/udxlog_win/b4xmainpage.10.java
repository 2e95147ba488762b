package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.Shell;
import javafx.scene.image.Image;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public ButtonWrapper.RadioButtonWrapper _rb_remote = null;
public ButtonWrapper.RadioButtonWrapper _rb_local = null;
public LabelWrapper _lbl_id = null;
public LabelWrapper _lbl_datei = null;
public boolean _escapeactive = false;
public static class _itemvalue{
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
	}}
public static class _dupsdata{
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
	}}
public static class _dupsmaps{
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
	}}
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;
public httputils2service _httputils2service = null;

public B4XViewWrapper  _createitem(_itemvalue _iv) throws Exception{
B4XViewWrapper _p = null;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(double) (0),(double) (0),(double) (350),(double) (120));
_p.LoadLayout("rb_xclv",ba);
// hand the views of the loaded layout over to the item
_iv.rb_local = _rb_local;
_iv.rb_remote = _rb_remote;
_iv.lbl_id = _lbl_id;
_iv.lbl_datei = _lbl_datei;
return _p;
}
public int  _del_sysdatein(List _datenliste) throws Exception{
int _rc = 0;
int _z = 0;
_rc = (int) (0);
// the last five entries of the list are kept
{
final int step2 = 1;
final int limit2 = (int) (_datenliste.getSize()-6);
_z = (int) (0) ;
for (;_z <= limit2 ;_z = _z + step2 ) {
try {
Common.File.Delete(_starter._pfad_syslog,BA.ObjectToString(_datenliste.Get(_z)));
_rc = (int) (_rc+1);
 } 
       catch (Exception e23) {
			ba.setLastException(e23);
_rc = (int) (-1);
Common.LogImpl("4589832","Fehler beim L\u00f6schen",0);
_starter._toast._show("Fehler beim L\u00f6schen aufgetreten");
 };
 }
};
return _rc;
}
public String  _disconnect() throws Exception{
Common.LogImpl("45701633","Disconnect",0);
_closeexistingconnection();
return "";
}
public void  _download_new_version(String _zielordner,String _remotepfad) throws Exception{
ResumableSub_Download_New_Version rsub = new ResumableSub_Download_New_Version(this,_zielordner,_remotepfad);
rsub.resume(ba, null);
}
public static class ResumableSub_Download_New_Version extends BA.ResumableSub {
public ResumableSub_Download_New_Version(b4xmainpage parent,String _zielordner,String _remotepfad) {
this.parent = parent;
this._zielordner = _zielordner;
this._remotepfad = _remotepfad;
}
b4xmainpage parent;
String _zielordner;
String _remotepfad;
boolean _success = false;
int _ret = 0;
Shell _sh = null;
String _pathtoexe = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
servicemodul._progdiagalt("Lade neue Version von UDXLog Windwos herunter",parent._root);
servicemodul._progdiagbar("Download"+" "+_remotepfad,(long) (0),parent._root);
Common.WaitFor("complete", ba, this, parent._downloadandtrackprogress("http://updates.example/UDXLog_Win/"+_remotepfad,_zielordner,_remotepfad));
this.state = 17;
return;
case 17:
this.state = 1;
_success = (Boolean) result[0];
servicemodul._progdiagbar_off();
if (true) break;

case 1:
this.state = 16;
if (_success) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
parent._xui.Msgbox2Async(ba,"Download erfolgt, installieren?\nBei _Ja_ wird die Installationsdatei gestartet und UDXLog Win nach 2 sec. beendet. \nSollte das nicht klappen, bitte manuell starten.",(Object)("Installieren?"),parent._main._loc._localize("txt_ja"),"",parent._main._loc._localize("txt_nein"),(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 4;
_ret = (Integer) result[0];
if (true) break;

case 4:
this.state = 13;
if (_ret==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_sh = new Shell();
if (true) break;

case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
if (true) break;

case 9:
this.state = 12;
this.catchState = 11;
_pathtoexe = Common.File.Combine(_zielordner,_remotepfad);
// start the installer without arguments
_sh.Initialize("Install",_pathtoexe,(List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null));
_sh.Run(ba,(long) (-1));
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
Common.LogImpl("4655381","Error bei Start Shell",0);
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
Common.Sleep(ba, this, (int) (2000));
this.state = 19;
return;
case 19:
this.state = 13;
Common.LogImpl("4655386","Beenden f\u00fcr Install",0);
Common.ExitApplication();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
servicemodul._progdiagbar_off();
_starter._toast._show("Download der neuen Version FEHLGESCHLAGEN");
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
public Common.ResumableSubWrapper  _downloadandtrackprogress(String _url,String _targetdir,String _name) throws Exception{
ResumableSub_DownloadAndTrackProgress rsub = new ResumableSub_DownloadAndTrackProgress(this,_url,_targetdir,_name);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadAndTrackProgress extends BA.ResumableSub {
public ResumableSub_DownloadAndTrackProgress(b4xmainpage parent,String _url,String _targetdir,String _name) {
this.parent = parent;
this._url = _url;
this._targetdir = _targetdir;
this._name = _name;
}
b4xmainpage parent;
String _url;
String _targetdir;
String _name;
httpjob _j = null;
int _taskid = 0;
boolean[] _b = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
Common.LogImpl("4720897","DownloadAndTracProgress: "+Common.SmartStringFormatter("",_url)+"",0);
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(_url);
Common.WaitFor("complete", ba, this, parent._findtaskid(_j));
this.state = 5;
return;
case 5:
this.state = 1;
_taskid = (Integer) result[0];
// shared flag, set to true when the job has finished
_b = new boolean[(int) (1)];
_b[(int) (0)] = false;
parent._trackprogress(_j,_b,_taskid);
Common.LogImpl("4720904","warte auf JobEnde",0);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 6;
return;
case 6:
this.state = 1;
_j = (httpjob) result[0];
Common.LogImpl("4720906","Job fertig",0);
_b[(int) (0)] = true;
 if (true) break;

case 1:
this.state = 4;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_out = new File.OutputStreamWrapper();
_out = Common.File.OpenOutput(_targetdir,_name,false);
Common.File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
 if (true) break;

case 4:
this.state = -1;
_j._release();
Common.LogImpl("4720916","B = true, released....",0);
Common.ReturnFromResumableSub(this,_j._success);
return;

            }
        }
    }
}
public void  _escapeactive_counter() throws Exception{
ResumableSub_EscapeActive_Counter rsub = new ResumableSub_EscapeActive_Counter(this);
rsub.resume(ba, null);
}
public static class ResumableSub_EscapeActive_Counter extends BA.ResumableSub {
public ResumableSub_EscapeActive_Counter(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(ba, this, (int) (500));
this.state = 1;
return;
case 1:
this.state = -1;
parent._escapeactive = false;
 if (true) break;

            }
        }
    }
}
public Common.ResumableSubWrapper  _findtaskid(httpjob _j) throws Exception{
ResumableSub_FindTaskId rsub = new ResumableSub_FindTaskId(this,_j);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FindTaskId extends BA.ResumableSub {
public ResumableSub_FindTaskId(b4xmainpage parent,httpjob _j) {
this.parent = parent;
this._job = _j;
}
b4xmainpage parent;
httpjob _job;
Map _tasktojob = null;
int _id = 0;
BA.IterableList group5;
int index5;
int groupLen5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// endless loop, left only by returning the found id
this.state = 3;
if (true) break;

case 3:
this.state = 4;
Common.Sleep(ba, this, (int) (30));
this.state = 19;
return;
case 19:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (!parent._httputils2service._taskidtojob.IsInitialized()) { 
this.state = 6;
}if (true) break;

case 6:
// map not ready yet, try again
this.state = 1;
if (true) break;

case 9:
this.state = 10;
_tasktojob = new Map();
_tasktojob = parent._httputils2service._taskidtojob;
if (true) break;

case 10:
//for
this.state = 17;
group5 = _tasktojob.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 20;
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (_tasktojob.Get(_id).equals(_job)) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.ReturnFromResumableSub(this,_id);
return;

case 16:
this.state = 21;
 if (true) break;

case 20:
this.state = 17;
if (index5 < groupLen5) {
this.state = 12;
_id = (int) BA.ObjectToNumber(group5.Get(index5));}
if (true) break;

case 21:
this.state = 20;
index5++;
if (true) break;

case 17:
this.state = 1;
 if (true) break;

case 18:
this.state = -1;
Common.ReturnFromResumableSub(this,-1);
return;

            }
        }
    }
}
public Common.ResumableSubWrapper  _fragedups(List _datenlist) throws Exception{
ResumableSub_FrageDups rsub = new ResumableSub_FrageDups(this,_datenlist);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FrageDups extends BA.ResumableSub {
public ResumableSub_FrageDups(b4xmainpage parent,List _datenlist) {
this.parent = parent;
this._datenlist = _datenlist;
}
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
int step14;
int limit14;
int step31;
int limit31;
int step42;
int limit42;
BA.IterableList group68;
int index68;
int groupLen68;
BA.IterableList group80;
int index80;
int groupLen80;
}
}
