package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.ButtonWrapper;
import anywheresoftware.b4j.objects.ComboBoxWrapper;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.ListViewWrapper;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.TextInputControlWrapper;

import b4j.example.cssutils;

import javafx.scene.Node;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public JFX _fx = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_send = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_qrg = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_datum = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zeit = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_recive = null;
	public ButtonWrapper _btn_save = null;
	public ComboBoxWrapper _spinner1 = null;
	public ComboBoxWrapper _spinner2 = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_bemerkung = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_vomberg = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_locator_in = null;
	public TextInputControlWrapper.TextFieldWrapper _box_name = null;
	public ComboBoxWrapper _spn_qsl_s = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_call = null;
	public TextInputControlWrapper.TextFieldWrapper _lbl_zumberg = null;
	public ListViewWrapper _listview_vberg = null;
	public ListViewWrapper _listview_zberg = null;
	public ListViewWrapper _listview1 = null;
	public SQL _sql_s_tmp = null;
	public boolean _escapeactive = false;
	public boolean _ctrl_merker = false;
	public cssutils _cssutils = null;
	public dbutils _dbutils = null;
	public b4xpages _b4xpages = null;
	
public String _getip() throws Exception {
		
		Common.LogImpl("46684673","GetIP",0);
		
		// getIp is provided by this page's inline Java code
		JavaObject jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
		String ip ="";
		String ip_eth = "";
		try {
			// eth0 is queried first, so an exception there leaves both values empty.
			ip_eth = BA.ObjectToString(jo.RunMethod("getIp",new Object[] {"eth0"}));
			ip = BA.ObjectToString(jo.RunMethod("getIp",new Object[] {"wlan0"}));
			
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("46684683","Fehler beim Ermitteln der IP",0);
			Common.LogImpl("46684684",BA.ObjectToString(Common.LastException(ba)),0);
		}
		Common.LogImpl("46684687","CORRECT IP from wlan0 is :" + ip,0);
		Common.LogImpl("46684688","CORRECT IP from eth0 is :" + ip_eth,0);
		// The wlan0 address is preferred; eth0 is returned only when wlan0 gave an empty string,
		// and both may be empty if the lookup threw.
		if(!ip.equals("")) {
			return ip;
		} else {
			return ip_eth;
		}
	}
public String  _initialize(BA ba) throws Exception{
    	
    	innerInitialize(ba);
    	
		return "";
    }
public String _install_processcompleted(boolean Success,int ExitCode,String StdOut,String StdErr) throws Exception{
		Common.LogImpl("4917505","Install Completed, Exit Code: " + Common.SmartStringFormatter("", Integer.valueOf(ExitCode)) + "",0);
		Common.LogImpl("4917506",BA.ObjectToString(Success),0);
		// The application exits whatever the outcome of the install process.
		Common.ExitApplication();
		return "";
	}
public boolean _isvalidip(String ip) throws Exception{
	Regex.MatcherWrapper m1 = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$", ip);
	if (m1.Find() == false) return false;
	for (int i = 1; i <= 4; i++) {
		if (Double.parseDouble(m1.Group(i)) > 255) return false;
		// This check never fires, because the pattern allows only digits and so no group can be
		// negative.
		if (Double.parseDouble(m1.Group(i)) < 0) return false;
	}
	return true;
}
public String _keypressed_c_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41048580","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

		// Enter in the call list takes the selection, consumes the key so the list does not act on
		// it, and moves on to the next field.
		if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
			
			_listview1_click();
			_keypressed_event_data.Consume();
			_lbl_zumberg.RequestFocus();
			return"";
			}
			
		return"";
	}
public String _keypressed_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		B4XViewWrapper _tf;
		int _i = 0;
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41245192","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

        if (_type.equals("KEY_PRESSED")){
			
			if ( _keycode.equals("TAB")){
				
				B4XViewWrapper _w = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
					
				boolean _shiftdown = BA.ObjectToBoolean(_jo.RunMethod("isShiftDown",(Object[]) (Common.Null)));
				
				for (_i = 0; _i <= _root.getNumberOfViews() -1; _i++) {
					if (_root.GetView(_i).equals(_w)) {
						if (_shiftdown) {
	                        if (_i==0) {
	                            // Shift+Tab on the first child wraps to child 10, taken modulo the
	                            // child count so the index stays within range when there are fewer
	                            // children.
	                            _tf = _root.GetView(10 % _root.getNumberOfViews());			
	                        }
	                        else {
	                        	_tf= _root.GetView((_i - 1) % _root.getNumberOfViews());
	                        } 
						}else {
							// after the last field, jump back to the first one
							if (_root.GetView(_i).getTag().equals("lbl_vomBerg")) {
								_tf = _root.GetView(0 % _root.getNumberOfViews());
							}else {
								_tf = _root.GetView((_i + 1) % _root.getNumberOfViews());
							}
							
						}
						_tf.RequestFocus();
						break;
					}
				}
	            // Tab is consumed even when the source is not a direct child of root, so the
	            // default focus traversal never runs.
	            _keypressed_event_data.Consume();
	            
			} else if (_keycode.equals("ESCAPE")) {
				// A second Escape while _escapeactive is set clears the whole entry form; the
				// first Escape clears only the focused field.
				if (_escapeactive) {
					_lbl_zumberg.setText("");
					_lbl_bemerkung.setText("");
					_lbl_locator_in.setText("");
					_box_name.setText("");
					_spn_qsl_s.setSelectedIndex(0);
					_lbl_call.setText("");
					cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
							(Node) _lbl_call.getObject()),"-fx-text-fill","black"); 
					cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
							(Node) _lbl_call.getObject()),"-fx-font-weight","normal");
					// 59 is the default report value used for both the sent and received fields.
					_lbl_send.setText("59");
					_lbl_recive.setText("59"); 
				} else {
		
					B4XViewWrapper _w = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
							_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
					if (_w.getTag().equals("lbl_vomBerg") ||
							_w.getTag().equals("lbl_zumBerg") ||
							_w.getTag().equals("lbl_Call") ||
							_w.getTag().equals("box_Name") ||
							_w.getTag().equals("lbl_Bemerkung") ||
							_w.getTag().equals("lbl_Locator_in")) {
						
						_w.setText("");
					} else if (_w.getTag().equals("lbl_send")|| 
							_w.getTag().equals("lbl_Recive")){
						_w.setText("59");
					}
					// Arms the form-wide clear for the next Escape; _escapeactive_counter is
					// expected to reset the flag later.
					_escapeactive = true;
					_escapeactive_counter();
				}
				
				_keypressed_event_data.Consume();
				
			} else if (_keycode.equals("DOWN")) {
			    
				B4XViewWrapper _o = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
						_jo.RunMethod("getSource",(Object[]) ( Common.Null)));
				Common.LogImpl("41245262","DOWN->" + BA.ObjectToString(_o.getTag()), 0);
				
				// Down moves focus from each entry field to its suggestion list; tags not listed
				// fall through and the key is still consumed.
				switch (BA.switchObjectToInt(_o.getTag(),"lbl_vomBerg","lbl_zumBerg","lbl_Call")) {
				case 0:
					_listview_vberg.RequestFocus();
					break;
				case 1:
					_listview_zberg.RequestFocus();
	                break;
				case 2:
					_listview1.RequestFocus();
	                break;
				}
				
				_keypressed_event_data.Consume();
					
			} else if (_keycode.equals("CONTROL")) {
			    // Ctrl is tracked by hand across events: pressed sets the flag and released clears
			    // it, so Ctrl+S triggers saving.
			    _ctrl_merker = true;    
			} else if (_ctrl_merker && _keycode.equals("S")) {
			    _btn_save_click();	
			}
		}
		
		// Checked outside the KEY_PRESSED branch because the release arrives as a separate event
		// type.
		if (_type.equals("KEY_RELEASED") && _keycode.equals("CONTROL")) {
		    _ctrl_merker = false;	
		}
		return"";
	}
public String _keypressed_v_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
		JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
		
		_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
		_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
		Common.LogImpl("41114116","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

		// Enter in the vomBerg list takes the selection and moves focus on to the call field.
		if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
			_listview_vberg_click();
			_keypressed_event_data.Consume();
			_lbl_call.RequestFocus();
			return"";
			}
			
		return"";
	}
public String _keypressed_z_filter(NodeWrapper.ConcreteEventWrapper _keypressed_event_data) throws Exception{
		
		String _type = "";
		String _keycode = "";
		
				JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypressed_event_data.getObject());
				
				_type = BA.ObjectToString(_jo.RunMethod("getEventType",(Object[]) (Common.Null)));
				_keycode = BA.ObjectToString(_jo.RunMethod("getCode",(Object[]) (Common.Null)));
				Common.LogImpl("41179652","Code: " + BA.ObjectToString(_keycode) + ", Type: " + BA.ObjectToString(_type) + "",0);

				// Enter in the zumBerg list takes the selection and moves focus to the save
				// button.
				if (_type.equals("KEY_PRESSED") && _keycode.equals("ENTER")) {
					
					_listview_zberg_click();
					_keypressed_event_data.Consume();
					_btn_save.RequestFocus();
					return"";
					}
			
		return"";
	}
public String _label4_mouseclicked(NodeWrapper.MouseEventWrapper _mouseclicked_event_data) throws Exception{
		
		long _t_min = 0L;
		String[] _data;
		List _ll,_lll;
		
		if (_mouseclicked_event_data.getClickCount() >=2)
		 {
		
			Common.LogImpl("44194306","Label4 (Call) Click",0);
			
			_mouseclicked_event_data.Consume();
			
			// The database is opened on every double click and closed at the end of this block, so
			// each lookup works on a fresh connection.
			_sql_s_tmp.InitializeSQLite(File.getDirApp(),"Tmp_QSO_Save.db",true);
			_sql_s_tmp.ExecNonQuery("CREATE TABLE IF NOT EXISTS log_tmp " +
					"(id INTEGER PRIMARY KEY, Timer INTEGER, Datum TEXT, Zeit TEXT, Call TEXT," +
					" Send TEXT, Recive TEXT, Band TEXT, QRG TEXT, Mode TEXT, vomBerg TEXT, " +
					"zumBerg TEXT, Kommentar TEXT, QSL_SND TEXT, Locator TEXT, Name TEXT)");
			
			// entries older than 20 minutes are removed
			_t_min = DateTime.getNow()-(1000*60*20);

			Common.LogImpl("44194316","Now  :  " +BA.ObjectToString(DateTime.getNow())+"  "+BA.ObjectToString(DateTime.Time(DateTime.getNow())),0);
			// Only rows whose Timer is at least 20 minutes old are removed, because 1000*60*20 is
			// 1,200,000 ms; the product fits in an int before it is widened for the long
			// subtraction.
			Common.LogImpl("44194317","ToDel:  " +BA.ObjectToString(_t_min)+"  "+BA.ObjectToString(DateTime.Time(_t_min)),0);	
			_sql_s_tmp.ExecNonQuery("DELETE FROM log_tmp WHERE Timer < " + BA.NumberToString(_t_min));
		
			_ll = new List();
			_ll.Initialize ();
			_lll = new List();
			_lll.Initialize2(_dbutils._executememorytable(_sql_s_tmp,"SELECT * FROM log_tmp ORDER BY Timer DESC LIMIT 7",null,0));
			// Shows at most six rows (indices 0 to 5) although seven are fetched; on an empty
			// table Min(-1,5) gives -1, so the loop does not run.
			for (int i = 0; i <= (int) (Common.Min(_lll.getSize()-1,5)) ; i++) {
				
				String _cwband= "";
				
				_data = (String[])(_lll.Get(i));
				// Column 7 is Band; a non-empty QRG in column 8 overrides it, so the list line
				// shows the frequency when one was stored.
				if (!_data[7].equals("")) {_cwband = _data[7];}; // Band
				if (!_data[8].equals("")) {_cwband = _data[8];}; // QRG
								
				_ll.Add(BA.ObjectToString(_data[4])+", "+BA.ObjectToString(_cwband)+","+BA.ObjectToString(_data[9])+", "+BA.ObjectToString(_data[11])+"");
				
			}
			
			// With no rows left after the purge, no dialog is shown, but the database is still
			// closed below.
			if (_lll.getSize()>0) {
				
				// Returns the chosen index, or a negative value when the dialog is cancelled, so
				// only a selection fills the fields.
				int _p = _fx.InputList(_b4xpages._getnativeparent(this), _ll, "", "Calls in der Schattenliste", -1);

				if (_p >= 0) {
					// The chosen index maps straight into the query result, because the list was
					// built from the same rows in the same order, starting at 0.
					_data = (String[])(_lll.Get(_p));
					_lbl_datum.setText(_data[2]);
					_lbl_zeit.setText(_data[3]);
					_lbl_call.setText(_data[4]);
					_lbl_send.setText(_data[5]);
					_lbl_recive.setText(_data[6]);
					// IndexOf returns -1 when the stored Band is not among the spinner items; that
					// value is passed to setSelectedIndex unchanged.
					_spinner1.setSelectedIndex((_spinner1.getItems().IndexOf(_data[7])));
					_lbl_qrg.setText(_data[8]);
					_spinner2.setSelectedIndex((_spinner2.getItems().IndexOf(_data[9])));
					_lbl_vomberg.setText(_data[10]);
					_lbl_zumberg.setText(_data[11]);
					_lbl_bemerkung.setText(_data[12]);
					_spn_qsl_s.setSelectedIndex((_spn_qsl_s.getItems().IndexOf(_data[13])));	
					_lbl_locator_in.setText(_data[14]);
					_box_name.setText(_data[15]);
				}
			}
			
			_sql_s_tmp.Close();
		 }
		 return"";
		}
}
