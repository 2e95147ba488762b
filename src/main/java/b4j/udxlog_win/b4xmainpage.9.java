package b4j.udxlog_win;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
    public ComboBoxWrapper _spinner1 = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
    public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
    public String _query = "";
    public String[] _datumsplit = null;
    public b4j.udxlog_win.main _main = null;
    public b4j.udxlog_win.servicemodul _servicemodul = null;
    public b4j.udxlog_win.dbutils _dbutils = null;
    public b4j.udxlog_win.starter _starter = null;
    public b4j.udxlog_win.b4xpages _b4xpages = null;

    /**
     * Resumable state machine behind CountGearbeitet_new: `_feld` must be the column name
     * "vomBerg" or "zumBerg", because it is pasted unquoted into every SQL string below. Any other
     * value skips both branches, leaves _var_bergref null and fails at the length check in state
     * 6.
     */
    public static class ResumableSub_CountGearbeitet_new extends BA.ResumableSub {
        public ResumableSub_CountGearbeitet_new(b4j.udxlog_win.b4xmainpage parent,String _feld,String _vartitel) {
            this.parent = parent;
            this._feld = _feld;
            this._vartitel = _vartitel;
        }
        b4j.udxlog_win.b4xmainpage parent;
        String _feld;
        String _vartitel;
        String _varpfad = "";
        String _vardatei = "";
        String _varberg = "";
        String _varbergorg = "";
        String _varbergorg_2 = "";
        String _varbergnew = "";
        String _varbergnew_2 = "";
        String _varbergreferenz = "";
        anywheresoftware.b4a.objects.collections.Map _varcount_all = null;
        anywheresoftware.b4a.objects.collections.Map _varcount_ref = null;
        anywheresoftware.b4a.objects.collections.Map _varcount_berg2 = null;
        int _varcount_temp = 0;
        int _varcount_uniqe = 0;
        int _varcount_uniqe_all = 0;
        int _varcount_call_ref = 0;
        String _varbergtitel = "";
        String _query_temp = "";
        String _reftoname = "";
        anywheresoftware.b4j.objects.SQL _sql_c = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_msg = null;
        String[] _var_bergref = null;
        int _x = 0;
        int _z = 0;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_b = null;
        anywheresoftware.b4a.objects.collections.List _bandliste_source = null;
        String _spinner1_item = "";
        anywheresoftware.b4a.objects.collections.List _listereferenz = null;
        anywheresoftware.b4a.objects.collections.List _bandliste = null;
        int _i = 0;
        String _varband = "";
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb_q = null;
        String _vartoband = "";
        boolean _varcount_diff = false;
        String _vardatum = "";
        int _varcount_uniqe_td = 0;
        anywheresoftware.b4j.objects.SQL.ResultSetWrapper _cur = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
        int step42;
        int limit42;
        int step62;
        int limit62;
        int step117;
        int limit117;
        int step127;
        int limit127;
        int step180;
        int limit180;
        int step186;
        int limit186;

        @Override
        public void resume(final BA ba, final Object[] result) throws Exception {
            // Each case sets the next state and breaks back into this loop. A `return` hands
            // control back for WaitFor/Sleep, and resume is called again with `result` once the
            // awaited event arrives.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784129","Count gearbeitet", 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784130","Feld: "+_feld, 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784131","Vom: "+parent._lbl_vomberg.getText(), 0);
                        anywheresoftware.b4a.keywords.Common.LogImpl("44784132","Zum: "+parent._lbl_zumberg.getText(), 0);
_varpfad = "";
_vardatei = "";
_varberg = "";
_varbergorg = "";
_varbergorg_2 = "";
_varbergnew = "";
_varbergnew_2 = "";
_varbergreferenz = "";
_varcount_all = new anywheresoftware.b4a.objects.collections.Map();
_varcount_ref = new anywheresoftware.b4a.objects.collections.Map();
_varcount_berg2 = new anywheresoftware.b4a.objects.collections.Map();
_varcount_temp = (int) (0);
_varcount_uniqe = (int) (0);
_varcount_uniqe_all = (int) (0);
_varcount_call_ref = (int) (0);
_varbergtitel = "";
_query_temp = "";
_reftoname = "";
_sql_c = new anywheresoftware.b4j.objects.SQL();
_varcount_all.Initialize();
_varcount_all.Clear();
_varcount_ref.Initialize();
_varcount_ref.Clear();
_varcount_berg2.Initialize();
_varcount_berg2.Clear();
_sb_msg = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_msg.Initialize();
_reftoname = "";
anywheresoftware.b4a.keywords.Common.LogImpl("44784162","A",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784163","B: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reftoname.length())+"",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784164","C: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reftoname)+"",0);
_varberg = "";
if (true) break;

case 1:
this.state = 6;
switch (BA.switchObjectToInt(_feld,"vomBerg","zumBerg")) {
case 0: {
this.state = 3;
break; }
case 1: {
this.state = 5;
break; }
}
if (true) break;

case 3:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_vomberg.getText());
// The field text is split on ";" first, so every reference in a multi-entry field gets its own
// classification. The awaited call yields the display name that heads the message when it is not
// empty.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_vomberg.getText()));
this.state = 188;
return;
case 188:
this.state = 6;
_reftoname = (String) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("44784171",_reftoname,0);
if (true) break;

case 5:
this.state = 6;
_var_bergref = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parent._lbl_zumberg.getText());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._servicemodul._reftoname_3(parent._lbl_zumberg.getText()));
this.state = 189;
return;
case 189:
this.state = 6;
_reftoname = (String) result[0];
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("44784177","var_BergRef.lengt: "+BA.NumberToString(_var_bergref.length),0);
if (true) break;

case 7:
this.state = 10;
step42 = 1;
limit42 = (int) (_var_bergref.length-1);
_x = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 10;
if ((step42 > 0 && _x <= limit42) || (step42 < 0 && _x >= limit42)) this.state = 9;
if (true) break;

case 191:
this.state = 190;
_x = ((int)(0 + _x + step42)) ;
if (true) break;

case 9:
this.state = 191;
anywheresoftware.b4a.keywords.Common.LogImpl("44784179",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_x)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_var_bergref[_x])+"",0);
if (true) break;

case 10:
this.state = 182;
// A split result is never empty, even for an empty field, so this normally continues. States
// 12–181 only run when there is at least one element.
if (_var_bergref.length>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.LogImpl("44784183","A1",0);
_vardatei = parent._servicemodul._gendateiname();
_varpfad = parent._main._page_logview._varlogtoload_pfad;
anywheresoftware.b4a.keywords.Common.LogImpl("44784187","A2:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varpfad)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vardatei)+"",0);
 if (true) break;

case 13:
this.state = 181;
// A missing log database produces only the "Keine Einträge vorhanden" message and no queries are
// run. The message box at state 182 still shows it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_varpfad,_vardatei)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 181;
anywheresoftware.b4a.keywords.Common.LogImpl("44784191","M1",0);
_sb_msg.Append(_reftoname).Append(anywheresoftware.b4a.keywords.Common.CRLF).Append("Keine Einträge vorhanden");
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("44784196",("Count: \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varpfad)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_vardatei)+""),0);
// The log database is opened without create, since the existence check above guarantees the file.
// It is closed only at state 202, after all queries.
_sql_c.InitializeSQLite(_varpfad,_vardatei,anywheresoftware.b4a.keywords.Common.False);
_varbergorg = "";
_varbergnew = "";
_varbergorg_2 = "";
_varbergnew_2 = "";
_varbergreferenz = "";
if (true) break;

case 18:
this.state = 35;
step62 = 1;
limit62 = (int) (_var_bergref.length-1);
_z = (int) (0) ;
this.state = 192;
if (true) break;

case 192:
this.state = 35;
if ((step62 > 0 && _z <= limit62) || (step62 < 0 && _z >= limit62)) this.state = 20;
if (true) break;

case 193:
this.state = 192;
_z = ((int)(0 + _z + step62)) ;
if (true) break;

// Each entry lands in exactly one slot, picked by the first matching rule. A later entry of the
// same kind overwrites an earlier one, so only the last umlaut, spelled-out, reference and plain
// entries are kept.
case 20:
this.state = 21;
_varberg = _var_bergref[_z].trim();
anywheresoftware.b4a.keywords.Common.LogImpl("44784207",""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_z)+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varberg)+"",0);
if (true) break;

case 21:
this.state = 34;
// Umlaut spellings are searched both ways. For example, "Höhe" also adds "Hoehe", and "Hoehe" also
// adds "Höhe", so log rows written either way are matched.
if (_varberg.contains("ö") || _varberg.contains("ä") || _varberg.contains("ü") || _varberg.contains("ß")) { 
this.state = 23;
}else if (_varberg.contains("ae") || _varberg.contains("oe") || _varberg.contains("ue")) { 
this.state = 25;
}else if (_varberg.contains("/") && _varberg.contains("-")) { 
this.state = 27;
}else if (parent._servicemodul._chk_ref(_varberg).equals("WWFF") && _var_bergref.length>1) { 
this.state = 29;
}else if (parent._servicemodul._chk_ref(_varberg).equals("COTA") && _var_bergref.length>1) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 23:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784209","Replace äöü->",0);
_varbergnew = _varberg.replace("ä","ae").replace("ö","oe").replace("ü","ue").replace("ß","ss");
_varbergorg = _varberg;
 if (true) break;

case 25:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784213","Replace ->äöü",0);
_varbergnew_2 = _varberg.replace("ae","ä").replace("oe","ö").replace("ue","ü");
_varbergorg_2 = _varberg;
 if (true) break;

case 27:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784217","Ref gefunden",0);
_varbergreferenz = _varberg;
 if (true) break;

case 29:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784220","WWFF erkannt, soll nicht gezählt werden, außer es ist Solo",0);
 if (true) break;

case 31:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784222","COTA erkannt, soll nicht gezählt werden, außer es ist Solo",0);
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("44784224","else org",0);
_varbergorg = _varberg;
 if (true) break;

case 34:
this.state = 193;
if (true) break;

case 35:
this.state = 40;
// With no "/"+"-" entry, the plain name stands in as the reference, so the reference queries below
// still have a term.
if ((_varbergreferenz).equals("")) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_varbergreferenz = _varbergorg;
if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.LogImpl("44784231",("\nvarBergOrg: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergorg)+"\nvarBergNew: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergnew)+"\nvarBergOrg_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergorg_2)+"\nvarBergNew_2: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergnew_2)+"\nvarBergReferenz: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varbergreferenz)+""),0);
if (true) break;

case 41:
this.state = 180;
// The whole count block is skipped when there is neither a plain name, a reference nor a
// back-converted umlaut name. In that case the message holds only what was appended before.
if (!(_varbergorg.equals("") && _varbergreferenz.equals("") && _varbergnew_2.equals(""))) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
// `_sb_b` is the shared WHERE prefix, deliberately left without its closing ")". It is reused for
// the distinct-band query, every per-band query, the unique-all query and the contest query, and
// each of these adds its own tail.
_sb_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_b.Initialize();
_sb_b.Append("SELECT UPPER(Call) FROM log WHERE (");
if (true) break;

case 44:
this.state = 57;
// " OR " is placed only when an earlier term was written. Each guard below tests exactly the terms
// that can come before it, so the clause never starts with OR.
if (!(_varbergorg.equals(""))) { 
this.state = 46;
}if (true) break;

case 46:
this.state = 47;
_varbergtitel = _varbergorg;
// Single quotes are doubled for SQL string literals. Band and date values later in this method are
// inserted without that escaping.
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg.replace("'","''")).Append("%'");
 if (true) break;

case 47:
this.state = 56;
if (!(_varbergnew.equals(""))) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 55;
if (!(_varbergorg.equals(""))) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 55;
_sb_b.Append(" OR ");
 if (true) break;

case 55:
this.state = 56;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew.replace("'","''")).Append("%'");
 if (true) break;

case 56:
this.state = 57;
 if (true) break;

case 57:
this.state = 82;
if (!(_varbergorg_2.equals(""))) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
if (true) break;

case 60:
this.state = 65;
if ((_varbergtitel).equals("")) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
_varbergtitel = _varbergorg_2;
if (true) break;

case 65:
this.state = 66;
if (true) break;

case 66:
this.state = 71;
if (!(_varbergorg.equals(""))) { 
this.state = 68;
}if (true) break;

case 68:
this.state = 71;
_sb_b.Append(" OR ");
 if (true) break;

case 71:
this.state = 72;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergorg_2.replace("'","''")).Append("%'");
if (true) break;

case 72:
this.state = 81;
if (!(_varbergnew_2.equals(""))) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
if (true) break;

case 75:
this.state = 80;
if (!(_varbergorg.equals("") && _varbergorg_2.equals(""))) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 80;
_sb_b.Append(" OR ");
 if (true) break;

case 80:
this.state = 81;
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergnew_2.replace("'","''")).Append("%'");
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 97;
if (!(_varbergreferenz.equals(""))) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
if (true) break;

case 85:
this.state = 90;
if ((_varbergtitel).equals("")) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 90;
_varbergtitel = _varbergreferenz;
if (true) break;

case 90:
this.state = 91;
if (true) break;

case 91:
this.state = 96;
if (!(_varbergorg.equals("") && _varbergnew_2.equals(""))) { 
this.state = 93;
}if (true) break;

case 93:
this.state = 96;
_sb_b.Append(" OR ");
 if (true) break;

case 96:
this.state = 97;
// The trailing space before the closing quote here is removed with every other " %" by the
// `.replace(" %","%")` applied to each built query.
_sb_b.Append(_feld).Append(" LIKE '%").Append(_varbergreferenz.replace("'","''")).Append("%' ");
 if (true) break;

case 97:
this.state = 98;
// SELECT UPPER(Call) is rewritten to SELECT DISTINCT Band to get the bands present for this entry.
// The prefix is only closed here on a copy, and `_sb_b` itself stays open.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)"," DISTINCT Band")+")";
anywheresoftware.b4a.keywords.Common.LogImpl("44784270","Query: "+parent._query,0);
_bandliste_source = new anywheresoftware.b4a.objects.collections.List();
_bandliste_source.Initialize2(parent._dbutils._executememorytable_1(_sql_c,parent._query,(String[]) anywheresoftware.b4a.keywords.Common.Null,(int) (0)));
if (true) break;

// Every band item in the main page spinner is appended if missing, so bands with zero hits are
// still queried and listed with a count of 0.
case 98:
this.state = 105;
step117 = 1;
limit117 = (int) (parent._b4xpages._mainpage()._spinner1.getItems().getSize()-1);
_z = (int) (0) ;
this.state = 194;
if (true) break;

case 194:
this.state = 105;
if ((step117 > 0 && _z <= limit117) || (step117 < 0 && _z >= limit117)) this.state = 100;
if (true) break;

case 195:
this.state = 194;
_z = ((int)(0 + _z + step117)) ;
if (true) break;

case 100:
this.state = 101;
_spinner1_item = BA.ObjectToString(parent._b4xpages._mainpage()._spinner1.getItems().Get(_z));
 if (true) break;

case 101:
this.state = 104;
if (_bandliste_source.IndexOf((Object)(_spinner1_item))==-1) { 
this.state = 103;
}if (true) break;

case 103:
this.state = 104;
_bandliste_source.Add((Object)(_spinner1_item));
 if (true) break;

case 104:
this.state = 195;
 if (true) break;

case 105:
this.state = 106;
_listereferenz = new anywheresoftware.b4a.objects.collections.List();
// The sort order is fixed: VHF/microwave first, then HF from short to long wavelength. Entries not
// in this list are placed by _sortlistbyref.
_listereferenz.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"2m","70cm","23cm","13cm","9cm","6cm","3cm","1,2cm","6mm","4mm","6m","10m","12m","15m","17m","20m","30m","40m","60m","80m","160m"}));
_bandliste = new anywheresoftware.b4a.objects.collections.List();
_bandliste.Initialize2(parent._servicemodul._sortlistbyref(_bandliste_source,_listereferenz));
if (true) break;

case 106:
this.state = 131;
step127 = 1;
limit127 = (int) (_bandliste.getSize()-1);
_i = (int) (0) ;
this.state = 196;
if (true) break;

case 196:
this.state = 131;
if ((step127 > 0 && _i <= limit127) || (step127 < 0 && _i >= limit127)) this.state = 108;
if (true) break;

case 197:
this.state = 196;
_i = ((int)(0 + _i + step127)) ;
if (true) break;

case 108:
this.state = 109;
_varband = BA.ObjectToString(_bandliste.Get(_i));
anywheresoftware.b4a.keywords.Common.LogImpl("44784293","------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784294","Band: "+_varband,0);
_sb_q = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb_q.Initialize();
_sb_q.Append(_sb_b.ToString());
// The band is quoted but not escaped. This relies on band strings never containing a single quote.
_sb_q.Append(") AND Band = '"+_varband+"'");
parent._query = _sb_q.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784303","Query: "+parent._query,0);
_vartoband = "";
if (true) break;

case 109:
this.state = 114;
// Names holding "m" (for example "2m" or "70cm") are used as they are. Anything else is taken as a
// frequency and mapped to a band name first, so several source rows can merge into one key.
if (_varband.toLowerCase().contains("m")) { 
this.state = 111;
}else {
this.state = 113;
}if (true) break;

case 111:
this.state = 114;
_vartoband = _varband;
if (true) break;

case 113:
this.state = 114;
_vartoband = parent._servicemodul._qrg_band(_varband);
if (true) break;

case 114:
this.state = 115;
anywheresoftware.b4a.keywords.Common.LogImpl("44784311","varToBand: "+_vartoband,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
anywheresoftware.b4a.keywords.Common.LogImpl("44784314","2 - varCount_temp: "+BA.NumberToString(_varcount_temp),0);
if (true) break;

case 115:
this.state = 120;
// The sum per band is kept because different source values can map to the same band name. For
// example, two frequencies on one band add their counts together.
if (_varcount_all.ContainsKey((Object)(_vartoband))) { 
this.state = 117;
}else {
this.state = 119;
}if (true) break;

case 117:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_all.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 119:
this.state = 120;
_varcount_all.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("44784320","3 - Count All: "+BA.ObjectToString(_varcount_all.Get((Object)(_vartoband))),0);
if (true) break;

case 121:
this.state = 130;
if (!(_varbergreferenz.equals(""))) { 
this.state = 123;
}if (true) break;

case 123:
// The reference is counted per band by itself, without the name variants. _comp_map then decides
// whether this breakdown differs enough from the combined one to be shown.
this.state = 124;
_query_temp = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND Band = '"+_varband+"'");
parent._query = _query_temp.replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784327","Query Referenz: "+parent._query,0);
_varcount_temp = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 124:
this.state = 129;
if (_varcount_ref.ContainsKey((Object)(_vartoband))) { 
this.state = 126;
}else {
this.state = 128;
}if (true) break;

case 126:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(BA.ObjectToNumber(_varcount_ref.Get((Object)(_vartoband)))+_varcount_temp));
 if (true) break;

case 128:
this.state = 129;
_varcount_ref.Put((Object)(_vartoband),(Object)(_varcount_temp));
 if (true) break;

case 129:
this.state = 130;
 if (true) break;

case 130:
this.state = 197;
if (true) break;

case 131:
this.state = 132;
anywheresoftware.b4a.keywords.Common.LogImpl("44784338","------",0);
_varcount_diff = parent._servicemodul._comp_map(_varcount_all,_varcount_ref);
anywheresoftware.b4a.keywords.Common.LogImpl("44784342","Count diff: "+BA.ObjectToString(_varcount_diff),0);
anywheresoftware.b4a.keywords.Common.LogImpl("44784345","erstelle Ausgabe_GMA",0);
if (true) break;

case 132:
this.state = 137;
if (_reftoname.length()>0) { 
this.state = 134;
}else {
this.state = 136;
}if (true) break;

case 134:
this.state = 137;
_sb_msg.Append(_reftoname+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 136:
this.state = 137;
_sb_msg.Append(_varbergtitel+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 137:
this.state = 138;
anywheresoftware.b4a.keywords.Common.LogImpl("44784355","2: "+_sb_msg.ToString(),0);
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 138:
this.state = 141;
if (!(_varbergreferenz.equals(""))) { 
this.state = 140;
}if (true) break;

case 140:
this.state = 141;
_sb_msg.Append(parent._main._loc._localize("txt_Count_alle"));
_sb_msg.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
if (true) break;

case 141:
this.state = 142;
anywheresoftware.b4a.keywords.Common.LogImpl("44784362","3: "+_sb_msg.ToString(),0);
if (true) break;

case 142:
this.state = 145;
step180 = 1;
limit180 = (int) (_varcount_all.getSize()-1);
_x = (int) (0) ;
this.state = 198;
if (true) break;

case 198:
this.state = 145;
if ((step180 > 0 && _x <= limit180) || (step180 < 0 && _x >= limit180)) this.state = 144;
if (true) break;

case 199:
this.state = 198;
_x = ((int)(0 + _x + step180)) ;
if (true) break;

case 144:
this.state = 199;
_sb_msg.Append((BA.ObjectToString(_varcount_all.GetKeyAt(_x))+": "+anywheresoftware.b4a.keywords.Common.NumberFormat(BA.ObjectToNumber(_varcount_all.GetValueAt(_x)),(int) (1),(int) (0))+anywheresoftware.b4a.keywords.Common.CRLF));
 if (true) break;

case 145:
this.state = 152;
// The reference-only section appears only when the maps differ and at least one reference count
// exists.
if (_varcount_diff==anywheresoftware.b4a.keywords.Common.True && _varcount_ref.getSize()>0) { 
this.state = 147;
}if (true) break;

case 147:
this.state = 148;
_sb_msg.Append(""+anywheresoftware.b4a.keywords.Common.CRLF+_varbergreferenz+anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(parent._main._loc._localize("txt_Count_only_ref")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 148:
this.state = 151;
step186 = 1;
limit186 = (int) (_varcount_ref.getSize()-1);
_x = (int) (0) ;
this.state = 200;
if (true) break;

case 200:
this.state = 151;
if ((step186 > 0 && _x <= limit186) || (step186 < 0 && _x >= limit186)) this.state = 150;
if (true) break;

case 201:
this.state = 200;
_x = ((int)(0 + _x + step186)) ;
if (true) break;

case 150:
this.state = 201;
_sb_msg.Append((BA.ObjectToString(_varcount_ref.GetKeyAt(_x))+": "+BA.ObjectToString(_varcount_ref.GetValueAt(_x))+anywheresoftware.b4a.keywords.Common.CRLF));
 if (true) break;

case 151:
this.state = 152;
 if (true) break;

case 152:
this.state = 155;
if (!(_varbergreferenz.equals(""))) { 
this.state = 154;
}if (true) break;

case 154:
this.state = 155;
// The unique count uses only the reference term, while the unique-all count below uses every term.
// For example, 12 versus 15 lists both numbers, and equal values list just one.
parent._query = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784380","Query Unique: "+parent._query,0);
_varcount_uniqe = parent._countcalls(_sql_c,parent._query);
if (true) break;

case 155:
this.state = 156;
// This closes `_sb_b` for good. The contest query at state 171 depends on the parenthesis already
// being there and appends GROUP BY after it.
_sb_b.Append(")");
parent._query = _sb_b.ToString().replace(" %","%");
anywheresoftware.b4a.keywords.Common.LogImpl("44784386","Query Unique All: "+parent._query,0);
_varcount_uniqe_all = parent._countcalls(_sql_c,parent._query);
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 156:
this.state = 161;
if (_varcount_uniqe!=_varcount_uniqe_all && _varcount_uniqe>0) { 
this.state = 158;
}else {
this.state = 160;
}if (true) break;

case 158:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_All")+" "+BA.NumberToString(_varcount_uniqe_all)).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique")+" "+BA.NumberToString(_varcount_uniqe));
 if (true) break;

case 160:
this.state = 161;
_sb_msg.Append(parent._main._loc._localize("txt_Count_Unique_E")).Append(" ").Append(BA.NumberToString(_varcount_uniqe_all));
 if (true) break;

case 161:
this.state = 171;
// For save mode 3 the day-based counts are skipped and `_vardatum` stays "". The contest query
// below then filters on DATUM = '', which matches only rows with an empty date.
if (parent._main._setuppage._spinnersavemode._getselectedindex()!=3) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
// The separator is escaped for the regex split. The year, month and day positions from starter
// pick the parts, for example "24.05.2025" with d.m.y positions gives "20250524".
parent._datumsplit = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+parent._starter._vardatumtrenn,parent._lbl_datum.getText());
_vardatum = parent._datumsplit[parent._starter._vardatumposy]+parent._datumsplit[parent._starter._vardatumposm]+parent._datumsplit[parent._starter._vardatumposd];
parent._query = ("SELECT UPPER(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784402","Query Unique Ref Today: "+parent._query,0);
_varcount_uniqe_td = parent._countcalls(_sql_c,parent._query);
parent._query = ("SELECT COUNT(Call) FROM log WHERE "+_feld+" LIKE '%"+_varbergreferenz.replace("'","''")+"%' AND DATUM = '"+_vardatum+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("44784406","Query Ref all QSOs Today: "+parent._query,0);
// The single result comes back as a string. It is parsed as a double before the int cast, so a
// value like "7.0" is also accepted.
_varcount_call_ref = (int)(Double.parseDouble(_sql_c.ExecQuerySingleResult(parent._query)));
 if (true) break;

case 164:
this.state = 167;
if (_varcount_uniqe_td!=_varcount_uniqe && _varcount_uniqe_td>0) { 
this.state = 166;
}if (true) break;

case 166:
this.state = 167;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append((""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Count_Unique"))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Heute"))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varcount_uniqe_td)+""));
 if (true) break;

case 167:
this.state = 170;
if (_varcount_call_ref>0) { 
this.state = 169;
}if (true) break;

case 169:
this.state = 170;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append((""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Count_Alle_from_ref"))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._main._loc._localize("txt_Heute"))+": "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_varcount_call_ref)+""));
 if (true) break;

case 170:
this.state = 171;
 if (true) break;

case 171:
this.state = 172;
_sb_b.Append(" GROUP by Band");
// The same OR clause is reused for the day's contest QSOs, meaning rows whose Send value is longer
// than 3 characters, grouped and counted per band. The extra conditions are inserted directly
// after WHERE so that the OR group stays in parentheses.
parent._query = _sb_b.ToString().replace(" %","%").replace("UPPER(Call)","Band, count(*)").replace("WHERE","WHERE length(Send) > 3 AND DATUM = '"+_vardatum+"' AND");
anywheresoftware.b4a.keywords.Common.LogImpl("44784424",parent._query,0);
_cur = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cur = _sql_c.ExecQuery(parent._query);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
 if (true) break;

case 172:
this.state = 175;
if (_cur.NextRow()) { 
this.state = 174;
}if (true) break;

case 174:
this.state = 172;
_sb.Append(_cur.GetString2((int) (0))).Append(": ").Append(_cur.GetString2((int) (1))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
if (true) break;

case 175:
this.state = 176;
_cur.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("44784433",_sb.ToString(),0);
if (true) break;

case 176:
this.state = 179;
if (_sb.getLength()>0) { 
this.state = 178;
}if (true) break;

case 178:
this.state = 179;
_sb_msg.Append(anywheresoftware.b4a.keywords.Common.CRLF).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append("Contest QSO's:").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_sb_msg.Append(_sb.ToString());
 if (true) break;

case 179:
this.state = 180;
// There are short pauses around closing the database before the message is shown. Closing is
// placed after the ResultSet is closed, since the cursor belongs to this connection.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 202;
return;
case 202:
this.state = 180;
_sql_c.Close();
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 203;
return;
case 203:
this.state = 180;
if (true) break;

case 180:
this.state = 181;
if (true) break;

case 181:
this.state = 182;
if (true) break;

case 182:
this.state = 187;
// A length above 1 counts as content. When the log file is missing, the message always has
// content, so "txt_Count_nix" appears only when nothing at all was appended.
if (_sb_msg.getLength()>1) { 
this.state = 184;
}else {
this.state = 186;
}if (true) break;

case 184:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("44784448","M2",0);
parent._xui.MsgboxAsync(ba,_sb_msg.ToString(),_vartitel);
 if (true) break;

case 186:
this.state = 187;
anywheresoftware.b4a.keywords.Common.LogImpl("44784451","M3",0);
parent._xui.MsgboxAsync(ba,parent._main._loc._localize("txt_Count_nix"),parent._main._loc._localize("txt_Count_nix_T"));
 if (true) break;

case 187:
this.state = -1;
if (true) break;
                }
            }
        }
    }
}
