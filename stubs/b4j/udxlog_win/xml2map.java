// Stand-in for the library class xml2map, written from its callers: parses an XML document into nested maps (a repeated element becomes a list, attributes go under "Attributes").
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Result shape: the root element's name maps to its value. An element's value is its text (a String, "" when empty) when
 * it has neither attributes nor child elements; otherwise a Map.MyMap holding each child element under its name (a
 * java.util.List of the values when the name occurs more than once), the attributes as a Map.MyMap under "Attributes",
 * and its non-blank text under "Text". Element names lose their namespace prefix.
 */
public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xml2map", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

public String  _class_globals() throws Exception{
return "";
}

public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}

/** Parses the stream (and closes it). */
public Map  _parse2(File.InputStreamWrapper _in) throws Exception{
Handler h = new Handler();
try (InputStream in = _in.getObject()) {
SAXParserFactory f = SAXParserFactory.newInstance();
f.setNamespaceAware(false);
f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
f.setFeature("http://xml.org/sax/features/external-general-entities", false);
f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
f.newSAXParser().parse(new InputSource(in), h);
}
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), h.root);
}

/** One open element: its children, attributes and text so far. */
private static final class Node {
final String name;
final Map.MyMap attributes;
Map.MyMap children;
final StringBuilder text = new StringBuilder();

Node(String name, Map.MyMap attributes) {
this.name = name;
this.attributes = attributes;
}
}

private static final class Handler extends DefaultHandler {
final Map.MyMap root = new Map.MyMap();
final ArrayDeque<Node> open = new ArrayDeque<>();

@Override
public void startElement(String uri, String localName, String qName, Attributes atts) {
Map.MyMap a = null;
if (atts.getLength() > 0) {
a = new Map.MyMap();
for (int i = 0; i < atts.getLength(); i++) a.put(atts.getQName(i), atts.getValue(i));
}
int c = qName.indexOf(':');
open.push(new Node(c >= 0 ? qName.substring(c + 1) : qName, a));
}

@Override
public void characters(char[] ch, int start, int length) {
open.peek().text.append(ch, start, length);
}

@Override
public void endElement(String uri, String localName, String qName) {
Node n = open.pop();
Object value;
String text = n.text.toString();
if (n.children == null && n.attributes == null) {
value = text.trim().isEmpty() ? "" : text.trim();
} else {
Map.MyMap m = n.children != null ? n.children : new Map.MyMap();
if (n.attributes != null) m.put("Attributes", n.attributes);
if (!text.trim().isEmpty()) m.put("Text", text.trim());
value = m;
}
Map.MyMap target;
if (open.isEmpty()) target = root;
else {
Node p = open.peek();
if (p.children == null) p.children = new Map.MyMap();
target = p.children;
}
add(target, n.name, value);
}

@SuppressWarnings("unchecked")
private static void add(Map.MyMap target, String name, Object value) {
if (!target.containsKey(name)) {
target.put(name, value);
return;
}
Object old = target.get(name);
if (old instanceof ArrayList) ((ArrayList<Object>) old).add(value);
else {
ArrayList<Object> l = new ArrayList<>();
l.add(old);
l.add(value);
target.put(name, l);
}
}
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
