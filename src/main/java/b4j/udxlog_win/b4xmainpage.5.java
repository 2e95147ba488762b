package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

/**
 * Main page of the log window. CheckContestNummer counts contest contacts per band for the shown
 * date, and CheckWorked colours the call field by how often that call was worked before.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * State machine behind CheckContestNummer. Each Sleep returns from resume, and the next call
	 * goes on at the state set just before it.
	 */
	public static class ResumableSub_CheckContestNummer extends BA.ResumableSub {
		public ResumableSub_CheckContestNummer(b4j.udxlog_win.b4xmainpage parent) {
			this.parent = parent;
		}
		b4j.udxlog_win.b4xmainpage parent;
		long _starttime;
		String _varpfad;
		String _vardatei;
		SQL _sql_c;
		Map _m;
		String _vardatum;
		SQL.ResultSetWrapper _cur;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
				this.state = 1;
				Common.LogImpl("47012353","Check Contest Nummer",0);
				_starttime = DateTime.getNow();
				_varpfad = "";
				_vardatei = "";
				_sql_c = new SQL();
				_m = new Map();
				_m.Initialize();
				// The file name comes from servicemodul, but the folder comes from the log view
				// page, unlike CheckWorked, which uses the setup page folder.
				_vardatei = parent._servicemodul._gendateiname();
				_varpfad = parent._main._page_logview._varlogtoload_pfad;
				if (true) break;

			case 1:
				this.state = 10;
				// If the file is missing, no query runs and CheckContestNummer_Fin still gets the
				// empty map.
				if (File.Exists(_varpfad,_vardatei)==Common.False) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

			case 3:
				this.state = 10;
				B4XViewWrapper.XUI.MsgboxAsync(ba,parent._main._loc._localize("txt_noEntr"),parent._main._loc._localize("txt_noEntr_T"));
 if (true) break;

			case 5:
				this.state = 6;
				// This opens its own connection with create set to false, apart from the shared
				// starter connection, and closes it in state 11.
				_sql_c.InitializeSQLite(_varpfad,_vardatei,Common.False);
				parent._datumsplit = Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
				// Rebuilds the date as year, month, day from the displayed text. The separator and
				// the positions come from starter, so a text with fewer parts than those positions
				// throws an index exception.
				_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
				// single quotes doubled so the date cannot end the SQL string literal
				parent._query = "SELECT Band, count(*) FROM log WHERE length(Send) > 3 AND DATUM = '"+_vardatum.replace("'","''")+"' GROUP by Band";
				_cur = new SQL.ResultSetWrapper();
				_cur = _sql_c.ExecQuery(parent._query);
				if (true) break;

			case 6:
				// count of contacts per band
				this.state = 9;
				// After the last row it goes to state 9, which closes the cursor and then the
				// connection before CheckContestNummer_Fin runs.
				if (_cur.NextRow()) { 
this.state = 8;
}if (true) break;

			case 8:
				this.state = 6;
				// Band maps to count, both as strings. A band that appears twice in the rows keeps
				// the later count.
				_m.Put((Object)(_cur.GetString2(0)),(Object)(_cur.GetString2(1)));
				 if (true) break;

			case 9:
				this.state = 10;
				_cur.Close();
				Common.Sleep(ba,this,(int)(100));
				this.state = 11;
				return;

			case 10:
				this.state = -1;
				// Every path ends here, so the runtime is logged and CheckContestNummer_Fin is
				// always called exactly once.
				Common.LogImpl("47012394","Laufzeit: "+Common.SmartStringFormatter("",(Object)(DateTime.getNow()-_starttime))+"ms",0);
				Common.CallSubNew2(ba,parent,"CheckContestNummer_Fin",(Object)(_m));
				if (true) break;

			case 11:
				this.state = 10;
				_sql_c.Close();
				Common.Sleep(ba,this,(int)(100));
				this.state = 12;
				return;

			case 12:
				this.state = 10;
				 if (true) break;
			}
		}
		}
	}
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public JFX _fx = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
public ComboBoxWrapper _spinner1 = null;
public LabelWrapper _label8 = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
public String _query = "";
public byte _contestmode = (byte)0;
public String[] _datumsplit = null;
/**
 * Re-entry guard for CheckWorked. It is set before the work and cleared after the try/catch, so a
 * failed query still releases it.
 */
public boolean _checkworked_run = false;
public cssutils _cssutils = null;
public main _main = null;
public servicemodul _servicemodul = null;
public starter _starter = null;

/**
 * Counts earlier contacts with the typed call and colours the call field. Red means the call is
 * worked on this band with the same summits, yellow means on this band only, green means on
 * another band (not in contest mode), and black means not at all. The argument is only logged.
 */
public String  _checkworked(String _von) throws Exception{
long _hhh = 0L;
String[] _rang = null;
int[] _workd = null;
String _dateiname = "";
String _logpfad = "";
String _vardatum = "";
String _callsql = "";
String _vombergsql = "";
String _zumbergsql = "";
String _querystring = "";
String _query1 = "";
StringBuilderWrapper _querystringbuilder = null;
String _query3 = "";
__c.LogImpl("42752513","CheckWorked\n- von "+__c.SmartStringFormatter("",(Object)(_von))+"\n- call "+__c.SmartStringFormatter("",(Object)(_lbl_call.getText()))+"",0);
// A call made while a run is active does nothing and returns "".
if (_checkworked_run==__c.False) { 
__c.LogImpl("42752520","Start",0);
_checkworked_run = __c.True;
_workd = new int[3];
_dateiname = _servicemodul._gendateiname();
_logpfad = _main._setuppage._varlogpfad;
try {
if (File.Exists(_logpfad,_dateiname)) { 
__c.LogImpl("42752538","Datei wird ge\u00f6ffnet, in Check Worked",0);
// The shared starter connection is opened only once and then kept open, and the file name it was
// opened for is recorded.
if (_starter._sql_t.IsInitialized()==__c.False) { 
_starter._sql_t.InitializeSQLite(_logpfad,_dateiname,__c.True);
_starter._sql_t_datei = _dateiname;
 };
__c.LogImpl("42752545","varSetUp3_WorkB4_Zeit",0);
__c.LogImpl("42752546",BA.NumberToString(_main._setuppage._varsetup3_workb4_zeit),0);
// search start: the worked-before window back from now, shifted by the time zone offset
_hhh = (long) (DateTime.getNow()-(DateTime.TicksPerMinute*_main._setuppage._varsetup3_workb4_zeit)-DateTime.TicksPerHour*DateTime.getTimeZoneOffset());
__c.LogImpl("42752549","ZeitSuch:",0);
__c.LogImpl("42752550",BA.NumberToString(_hhh),0);
__c.LogImpl("42752551",DateTime.Time(_hhh),0);
_datumsplit = Regex.Split("\\"+_starter._vardatumtrenn,_lbl_datum.getText());
_vardatum = _datumsplit[_starter._vardatumposy]+_datumsplit[_starter._vardatumposm]+_datumsplit[_starter._vardatumposd];
// single quotes doubled so the texts cannot end the SQL string literals
_vardatum = _vardatum.replace("'","''");
_callsql = String.valueOf(_lbl_call.getText()).replace("'","''");
_vombergsql = String.valueOf(_lbl_vomberg.getText()).replace("'","''");
_zumbergsql = String.valueOf(_lbl_zumberg.getText()).replace("'","''");
_querystringbuilder = new StringBuilderWrapper();
_querystringbuilder.Initialize();
// In contest mode there is no time window and no summit filter, and only contacts with a Send
// longer than 3 characters count.
if (_contestmode==1) { 
_querystringbuilder.Append("SELECT COUNT (*) FROM log WHERE "+"(Call"+" LIKE '%"+_callsql+"%' AND Datum = '"+_vardatum+"' AND length(Send) > 3 ");
 }else {
_querystringbuilder.Append("SELECT COUNT (*) FROM log WHERE "+"(Call"+" LIKE '%"+_callsql+"%' AND Zeit > '"+DateTime.Time(_hhh)+"' AND Datum = '"+_vardatum+"'");
if ((_lbl_zumberg.getText()).equals("") == false) { 
_querystringbuilder.Append(" AND zumBerg LIKE '%"+_zumbergsql+"%'");
 };
 };
// query without the band filter
_querystring = _querystringbuilder.ToString()+") COLLATE NOCASE";
if ((_label8.getText()).equals("Band")) { 
// _rang holds the lower bound, the upper bound and a band name. If _label8 shows neither text,
// _rang stays null, and the exception is caught below.
_rang = _servicemodul._qrg_to_range("bq",BA.ObjectToString(_spinner1.getItems().Get(_spinner1.getSelectedIndex())));
 };
if ((_label8.getText()).equals("QRG")) { 
_rang = _servicemodul._qrg_to_range("qb",_lbl_qrg.getText());
 };
// A row matches on the band name, or on a number strictly between the bounds whose text has no "m"
// in it.
_querystringbuilder.Append(" AND (Band LIKE '%"+_rang[(int) (2)]+"%' OR (Band > "+_rang[(int) (0)]+" AND Band < "+_rang[(int) (1)]+" AND BAND NOT Like '%m%'))");
_querystringbuilder.Append(") COLLATE NOCASE");
// query with the band filter
_query1 = _querystringbuilder.ToString();
// query with the band filter and both summits
_query3 = _querystringbuilder.ToString().replace("(Call","(vomBerg LIKE '%"+_vombergsql+"%' AND zumBerg LIKE '%"+_zumbergsql+"%' AND Call");
// COUNT comes back as text, so each result is parsed as a double and then cut to an int.
_workd[(int) (0)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_query1)));
_workd[(int) (1)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_querystring)));
_workd[(int) (2)] = (int)(Double.parseDouble(_starter._sql_t.ExecQuerySingleResult(_query3)));
__c.LogImpl("42752587","<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\n"+"Ergebnis, Query"+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (0)]))+", "+__c.SmartStringFormatter("",(Object)(_query1))+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (1)]))+", "+__c.SmartStringFormatter("",(Object)(_querystring))+"\n"+__c.SmartStringFormatter("",(Object)(_workd[(int) (2)]))+", "+__c.SmartStringFormatter("",(Object)(_query3))+"\n>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>",0);
if (_workd[(int) (0)]>0) { 
if (_workd[(int) (2)]>0) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","RED");
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill",_cssutils._colortohex((JFX.PaintWrapper)(AbsObjectWrapper.ConvertToWrapper(new JFX.PaintWrapper(), _fx.Colors.From32Bit((int) (0xffffffa5))))));
 };
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 }else if(_workd[(int) (1)]>0) { 
// A hit on another band leaves the colour unchanged in contest mode.
if (_contestmode!=1) { 
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","GREEN");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","bold");
 };
 }else {
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-text-fill","black");
_cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper)(AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(), (javafx.scene.Node)(_lbl_call.getObject()))),"-fx-font-weight","normal");
 };
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("42752614","CheckWorked, Fehler",0);
__c.LogImpl("42752615",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("42752618","CheckWorked Fin",0);
_checkworked_run = __c.False;
 };
return "";
}
}
