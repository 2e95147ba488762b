// Stand-in for the B4J runtime class CompressedStreams, written from its callers: compresses and decompresses byte arrays with gzip or zlib.
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressedStreams {
    private static boolean gzip(String method) {
        if ("gzip".equalsIgnoreCase(method)) return true;
        if ("zlib".equalsIgnoreCase(method)) return false;
        throw new IllegalArgumentException("Unknown compression method: " + method + " (gzip or zlib)");
    }

    public byte[] CompressBytes(byte[] data, String method) throws IOException {
        boolean gz = gzip(method);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (OutputStream out = gz ? new GZIPOutputStream(bos) : new DeflaterOutputStream(bos)) {
            out.write(data);
        }
        return bos.toByteArray();
    }

    public byte[] DecompressBytes(byte[] data, String method) throws IOException {
        boolean gz = gzip(method);
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        try (InputStream in = gz ? new GZIPInputStream(bis) : new InflaterInputStream(bis)) {
            return in.readAllBytes();
        }
    }
}
