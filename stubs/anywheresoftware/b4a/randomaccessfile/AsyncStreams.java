// Stand-in for the B4J runtime class AsyncStreams, written from its callers: length-prefixed messages over a stream pair, read and written on background threads.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Prefix mode: every message is a 4-byte length (big- or little-endian) followed by the data.
 * Raises "<event>_newdata"(byte[]) per message, "<event>_error" on an IO error (LastException set)
 * and "<event>_terminated" when the other side closes the stream.
 */
public class AsyncStreams {
    private static final int MAX_MESSAGE = 100 * 1024 * 1024;
    private static final byte[] STOP = new byte[0];

    private volatile boolean initialized, closed;
    private BA ba;
    private String event;
    private boolean bigEndian;
    private InputStream in;
    private OutputStream out;
    private LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    /** Counts the InitializePrefix calls: threads of an earlier stream pair stay silent once it is replaced. */
    private volatile int generation;

    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        this.ba = ba;
        this.in = in;
        this.out = out;
        this.bigEndian = bigEndian;
        this.event = eventName.toLowerCase();
        this.closed = false;
        this.initialized = true;
        final int gen = ++generation;
        final LinkedBlockingQueue<byte[]> q = queue = new LinkedBlockingQueue<>();
        if (in != null) start(() -> readLoop(in, gen), "AsyncStreams reader");
        if (out != null) start(() -> writeLoop(out, q, gen), "AsyncStreams writer");
    }

    private static void start(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    public boolean IsInitialized() {
        return initialized;
    }

    /** Queues one message; it is sent with its length prefix by the writer thread. */
    public boolean Write(byte[] data) {
        if (!initialized || closed || out == null) return false;
        queue.add(data.clone());
        return true;
    }

    public void Close() {
        if (closed) return;
        closed = true;
        initialized = false;
        queue.add(STOP);
        try { if (in != null) in.close(); } catch (IOException ignored) { }
        try { if (out != null) out.close(); } catch (IOException ignored) { }
    }

    private int toInt(byte[] b) {
        return ByteBuffer.wrap(b).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private void readLoop(InputStream in, int gen) {
        DataInputStream din = new DataInputStream(in);
        byte[] head = new byte[4];
        try {
            while (!closed) {
                int first = din.read();
                if (first < 0) {
                    raise(gen, "_terminated");
                    return;
                }
                head[0] = (byte) first;
                din.readFully(head, 1, 3);
                int len = toInt(head);
                if (len < 0 || len > MAX_MESSAGE) throw new IOException("Invalid message length: " + len);
                byte[] data = new byte[len];
                din.readFully(data);
                raise(gen, "_newdata", (Object) data);
            }
        } catch (EOFException e) {
            raise(gen, "_terminated");
        } catch (IOException e) {
            if (!closed && gen == generation) {
                ba.setLastException(e);
                raise(gen, "_error");
            }
        }
    }

    private void writeLoop(OutputStream out, LinkedBlockingQueue<byte[]> queue, int gen) {
        try {
            while (true) {
                byte[] data = queue.take();
                if (data == STOP || closed) return;
                ByteBuffer head = ByteBuffer.allocate(4).order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
                head.putInt(data.length);
                out.write(head.array());
                out.write(data);
                out.flush();
            }
        } catch (InterruptedException ignored) {
        } catch (IOException e) {
            if (!closed && gen == generation) {
                ba.setLastException(e);
                raise(gen, "_error");
            }
        }
    }

    /** Raises the event on the UI thread, unless this stream pair was closed or replaced by the time it runs there. */
    private void raise(int gen, String what, Object... args) {
        final BA target = ba;
        final String sub = event + what;
        BA.runOnUi(() -> {
            if (!closed && gen == generation) target.raiseEvent(this, sub, args);
        });
    }
}
