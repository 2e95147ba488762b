// Stand-in for the library class b4xorderedmap, written from its callers: a map that keeps its keys in a list, in insertion order.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xorderedmap extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.b4xorderedmap", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public List _mkeys = null;
public Map _mmap = null;

public String  _class_globals(){
_mkeys = new List();
_mmap = new Map();
return "";
}

public String  _initialize(BA _ba){
innerInitialize(_ba);
_mkeys.Initialize();
_mmap.Initialize();
return "";
}

/** A new key goes to the end of the keys; an existing key keeps its place and gets the new value. */
public String  _put(Object _key, Object _value){
if (!_mmap.ContainsKey(_key)) _mkeys.Add(_key);
_mmap.Put(_key, _value);
return "";
}

public Object  _get(Object _key){
return _mmap.Get(_key);
}

/** The map's own key list (not a copy): sorting it changes the order of the map. */
public List  _getkeys(){
return _mkeys;
}

public int  _getsize(){
return _mkeys.getSize();
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
