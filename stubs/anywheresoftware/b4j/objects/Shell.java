// Stand-in for the B4J runtime class Shell, written from its callers: runs an external program on another thread and raises "<event>_processcompleted" with its output.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Shell {
    private String eventName;
    private final ArrayList<String> command = new ArrayList<>();

    public void Initialize(String eventName, String executable, List args) {
        this.eventName = eventName.toLowerCase();
        command.clear();
        command.add(executable);
        if (args != null && args.IsInitialized())
            for (Object a : args.getObject()) command.add(BA.ObjectToString(a));
    }

    /**
     * Starts the process; when it ends raises "<event>_processcompleted"(Boolean success, Integer exitCode, String stdOut, String stdErr).
     * success is false when the process could not start or was killed after timeoutMs (timeoutMs <= 0: no limit).
     */
    public void Run(BA ba, long timeoutMs) {
        final ArrayList<String> cmd = new ArrayList<>(command);
        Thread t = new Thread(() -> {
            boolean success = false;
            int exit = -1;
            String out = "", err = "";
            try {
                Process p = new ProcessBuilder(cmd).start();
                p.getOutputStream().close();
                ByteArrayOutputStream bo = new ByteArrayOutputStream(), be = new ByteArrayOutputStream();
                Thread to = pump(p.getInputStream(), bo), te = pump(p.getErrorStream(), be);
                boolean finished;
                if (timeoutMs > 0) finished = p.waitFor(timeoutMs, TimeUnit.MILLISECONDS);
                else { p.waitFor(); finished = true; }
                if (!finished) p.destroyForcibly().waitFor();
                to.join(2000);
                te.join(2000);
                out = bo.toString(StandardCharsets.UTF_8);
                err = be.toString(StandardCharsets.UTF_8);
                exit = p.exitValue();
                success = finished;
                if (!finished) err = err + "Timeout";
            } catch (Exception e) {
                ba.setLastException(e);
                err = String.valueOf(e.getMessage());
            }
            ba.raiseEventFromDifferentThread(Shell.this, eventName + "_processcompleted", success, exit, out, err);
        }, "Shell " + cmd.get(0));
        t.setDaemon(true);
        t.start();
    }

    private static Thread pump(InputStream in, ByteArrayOutputStream to) {
        Thread t = new Thread(() -> {
            try (in) {
                in.transferTo(to);
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }
}
