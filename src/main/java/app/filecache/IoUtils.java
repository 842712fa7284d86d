/*
 * Stream helpers: readBytes reads a stream to its end, and closeQuietly closes a possibly null
 * resource, ignoring any IOException.
 */
package app.filecache;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

class IoUtils {
    static byte[] readBytes(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
