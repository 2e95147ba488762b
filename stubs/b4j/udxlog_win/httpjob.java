// Stand-in for the HTTP library class httpjob, written from its callers: one GET or POST request whose result is raised as JobDone(job) on its target.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator, BA.KeptEvent {
    public static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httpjob", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        _class_globals();
    }

    /** The request a job sends; the caller may change it until its code yields. */
    public static class RequestWrapper {
        public final String method;
        public final String url;
        public final byte[] body;
        public String contentType = "application/x-www-form-urlencoded";

        public RequestWrapper(String method, String url, byte[] body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /** The announced length of a successful response. */
    public static class ResponseWrapper {
        private final long contentLength;

        public ResponseWrapper(long contentLength) {
            this.contentLength = contentLength;
        }

        /** The Content-Length header, or -1 when the server sent none. */
        public long getContentLength() {
            return contentLength;
        }
    }

public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public RequestWrapper _req = null;
public ResponseWrapper _response = null;
public File.OutputStreamWrapper _out = null;
/** JobDone was raised while nobody waited for it: kept for the WaitFor that comes after. */
private boolean _jobdonekept = false;

public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_taskid = 0;
_req = null;
_response = new ResponseWrapper(-1L);
_out = new File.OutputStreamWrapper();
return "";
}
public String  _initialize(BA _ba,String _name,Object _target) throws Exception{
innerInitialize(_ba);
_jobname = _name;
this._target = _target;
return "";
}
public String  _download(String _link) throws Exception{
_req = new RequestWrapper("GET", _link, null);
_taskid = httputils2service._submitjob(this);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_req = new RequestWrapper("POST", _link, _text.getBytes(StandardCharsets.UTF_8));
_taskid = httputils2service._submitjob(this);
return "";
}
public RequestWrapper  _getrequest() throws Exception{
return _req;
}
/** The downloaded body as UTF-8 text. */
public String  _getstring() throws Exception{
return new String(java.nio.file.Files.readAllBytes(_bodyfile().toPath()), StandardCharsets.UTF_8);
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return Common.File.OpenInput(httputils2service._tempfolder, BA.NumberToString(_taskid));
}
/** Deletes the downloaded body. */
public String  _release() throws Exception{
if (_taskid > 0) _bodyfile().delete();
return "";
}
private java.io.File _bodyfile() {
return new java.io.File(httputils2service._tempfolder, BA.NumberToString(_taskid));
}
/**
 * Called by httputils2service on the UI thread when the request has ended. JobDone goes to the sub that waits for
 * this job; when none waits yet (a caller that first looks the job up by its task id, as FindTaskId does), it is
 * kept for the WaitFor that follows, and the job stays under its task id until then.
 */
public void  _complete(boolean _ok,String _error) {
_success = _ok;
_errormessage = _ok ? "" : _error;
BA target = BA.of(this._target);
target = target != null ? target : ba;
int _endedid = _taskid;
// The real job raises JobDone once, with CallSubDelayed to its target, and never holds it back for
// a later WaitFor.
if (target.raiseEventToWaiter(this, "jobdone", this)) {
httputils2service._jobdelivered(_endedid);
return;
}
_jobdonekept = true;
target.raiseEvent(this, "jobdone", this);
}
@Override
public Object[] takeKeptEvent(String _event) {
if (!_jobdonekept || !_event.equals("jobdone")) return null;
_jobdonekept = false;
httputils2service._jobdelivered(_taskid);
return new Object[] {this};
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
