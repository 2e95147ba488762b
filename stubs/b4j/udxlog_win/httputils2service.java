// Stand-in for the HTTP library module httputils2service, written from its callers: runs the httpjob requests on background threads, saving each body to a temp file named by its task id.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class httputils2service {
	public static httputils2service mostCurrent = new httputils2service();
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httputils2service", null);

	static {
		ba.loadHtSubs(httputils2service.class);
	}

	public static Common __c = null;
	/** Running jobs: task id (Integer) -> httpjob. Initialized by the first job; an entry leaves when its JobDone has reached a waiting sub. */
	public static Map _taskidtojob = new Map();
	/** Folder of the running and finished downloads, one file per task id. */
	public static String _tempfolder = "";
	public static int _taskcounter = 0;
	public static HttpClient _hc = null;

	public static Class<?> getObject() {
		return httputils2service.class;
	}

	public static String _process_globals() throws Exception {
		_taskidtojob = new Map();
		_tempfolder = "";
		_taskcounter = 0;
		_hc = null;
		return "";
	}

	public static String _service_create() throws Exception {
		java.io.File dir = new java.io.File(Common.File.getDirTemp(), "httpjobs");
		dir.mkdirs();
		_tempfolder = dir.getPath();
		_hc = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30))
				.followRedirects(HttpClient.Redirect.NORMAL).build();
		_taskidtojob.Initialize();
		return "";
	}

	/** Registers the job under a new task id now; the request itself starts once the calling code has yielded. */
	public static int _submitjob(httpjob _job) throws Exception {
		if (!_taskidtojob.IsInitialized() || _hc == null)
			_service_create();
		_taskcounter = _taskcounter + 1;
		final int taskId = _taskcounter;
		_taskidtojob.Put((Object) taskId, (Object) _job);
		BA.runOnUi(() -> _start(_job, taskId));
		return taskId;
	}

	private static void _start(httpjob job, int taskId) {
		final httpjob.RequestWrapper req = job._req;
		final HttpClient hc = _hc;
		final java.io.File file = new java.io.File(_tempfolder, String.valueOf(taskId));
		Thread t = new Thread(() -> {
			boolean ok = false;
			String err = "";
			try {
				HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(_redirect(_encode(req.url))))
						.timeout(Duration.ofSeconds(30));
				if (req.body != null) {
					b.header("Content-Type", req.contentType);
					b.method(req.method, HttpRequest.BodyPublishers.ofByteArray(req.body));
				} else
					b.method(req.method, HttpRequest.BodyPublishers.noBody());
				HttpResponse<InputStream> resp = hc.send(b.build(), HttpResponse.BodyHandlers.ofInputStream());
				int status = resp.statusCode();
				try (InputStream in = resp.body()) {
					if (status >= 200 && status < 300) {
						final long length = resp.headers().firstValueAsLong("Content-Length").orElse(-1L);
						try (OutputStream os = new FileOutputStream(file)) {
							BA.runOnUi(() -> {
								job._response = new httpjob.ResponseWrapper(length);
								job._out.setObject(os);
							});
							in.transferTo(os);
						}
						ok = true;
					} else {
						ByteArrayOutputStream bo = new ByteArrayOutputStream();
						in.transferTo(bo);
						String text = bo.toString(StandardCharsets.UTF_8).trim();
						err = "HTTP " + status + (text.length() == 0 ? "" : ": " + text);
					}
				}
			} catch (Exception e) {
				err = e.toString();
			}
			if (!ok) {
				file.delete();
				Common.LogImpl("", "HttpJob: " + req.url + " failed: " + err, 0);
			}
			final boolean fok = ok;
			final String ferr = err;
			BA.runOnUi(() -> _completejob(taskId, fok, ferr));
		}, "httpjob-" + taskId);
		t.setDaemon(true);
		t.start();
	}

	private static void _completejob(int taskId, boolean success, String errorMessage) {
		// The real module removes the job from this map before it calls Complete; here the entry
		// stays until _jobdelivered.
		httpjob job = (httpjob) _taskidtojob.getObject().get(taskId);
		if (job != null)
			job._complete(success, errorMessage);
	}

	/** The job's JobDone has reached a waiting sub: its task id is given up. */
	public static void _jobdelivered(int taskId) {
		_taskidtojob.getObject().remove(taskId);
	}

	/** With system property http.redirect set, sends the request there, the original host (and port) as first path segment. */
	public static String _redirect(String url) {
		// The real module reads no such property and always sends the request to its URL
		// unchanged.
		String base = System.getProperty("http.redirect");
		if (base == null || base.trim().isEmpty())
			return url;
		URI u = URI.create(url);
		base = base.trim();
		while (base.endsWith("/"))
			base = base.substring(0, base.length() - 1);
		String host = u.getHost() + (u.getPort() == -1 ? "" : ":" + u.getPort());
		String path = u.getRawPath() == null ? "" : u.getRawPath();
		return base + "/" + host + path + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
	}

	/** Percent-encodes characters a URI does not allow (spaces, non-ASCII), leaving the rest as written. */
	public static String _encode(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte by : url.trim().getBytes(StandardCharsets.UTF_8)) {
			int c = by & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0)
				sb.append('%').append(String.format("%02X", c));
			else
				sb.append((char) c);
		}
		return sb.toString();
	}
}
