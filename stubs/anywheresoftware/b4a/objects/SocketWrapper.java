// Stand-in for the B4J runtime class Socket, written from its callers: a TCP client socket that connects in the background and raises "<event>_connected".
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        setObject(new Socket());
    }

    /** Connects on another thread; raises "<event>_connected"(Boolean success). timeoutMs 0 = no timeout. */
    public void Connect(BA ba, String host, int port, int timeoutMs) {
        final Socket s = getObject();
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), Math.max(0, timeoutMs));
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
                try { s.close(); } catch (IOException ignored) { }
                ok = false;
            }
            ba.raiseEventFromDifferentThread(SocketWrapper.this, eventName + "_connected", ok);
        }, "Socket connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        Socket s = getObjectOrNull();
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }

    public void Close() throws IOException {
        Socket s = getObjectOrNull();
        if (s != null) s.close();
    }

    /** Server socket; the program only creates it. */
    public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
    }
}
