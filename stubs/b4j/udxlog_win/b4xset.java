// Stand-in for the library class b4xset, written from its callers: a set of values that keeps them in a list, in the order added.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xset extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xset", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public List _mlist = null;
public Map _mmap = null;

public String  _class_globals(){
_mlist = new List();
_mmap = new Map();
return "";
}

public String  _initialize(BA _ba){
innerInitialize(_ba);
_mlist.Initialize();
_mmap.Initialize();
return "";
}

/** For callers without a BA (the pages manager). */
public String  _initialize(){
return _initialize(null);
}

/** Adds a value that is not in the set yet (at the end). */
public String  _add(Object _value){
if (!_mmap.ContainsKey(_value)) {
_mmap.Put(_value, "");
_mlist.Add(_value);
}
return "";
}

public String  _remove(Object _value){
if (_mmap.ContainsKey(_value)) {
_mmap.Remove(_value);
_mlist.RemoveAt(_mlist.IndexOf(_value));
}
return "";
}

/** The values in the order added (the set's own list: do not change it). */
public List  _aslist(){
return _mlist;
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
