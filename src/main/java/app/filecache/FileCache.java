/*
 * Passes a folder's regular files to a FileCheckListener, deleting each file for which its b
 * returns true, and gathers records in a Tracker. processBytes queues non-empty records in
 * pending, and Tracker.flush moves them into taken, which checkFiles returns.
 */
package app.filecache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

// A folder whose files each hold one record, Base64 encoded
public class FileCache {
    final File folder;
    final Codec codec = new Codec();
    final Tracker tracker = new Tracker();
    public boolean acceptAll;

    public FileCache(File folder) {
        this.folder = folder;
    }

    // 1: nothing to take; 2: the record is taken
    static int processBytes(FileCache cache, byte[] record) {
        // An empty record is never queued, so it never reaches taken.
        if (record.length == 0) {
            return 1;
        }
        cache.tracker.pending.add(record);
        return 2;
    }

    // Passes over the folder's files, deleting those that are done; gives the records taken
    public List<byte[]> checkFiles() {
        FileCheckListener listener = new FileCheckListener(this);
        listener.a(folder);
        // listFiles gives null when the folder is missing or unreadable; no file is checked then,
        // but a and c still run.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && listener.b(file)) {
                    file.delete();
                }
            }
        }
        listener.c(folder);
        // The tracker's own list comes back, not a copy, so later flushes add to it.
        return tracker.taken;
    }

    static class Codec {
        byte[] decode(byte[] data) {
            try {
                // The text is trimmed so surrounding whitespace such as a trailing newline does
                // not fail decoding; invalid Base64 gives null instead of an exception.
                return Base64.getDecoder().decode(new String(data, StandardCharsets.US_ASCII).trim());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    static class Tracker {
        final List<byte[]> pending = new ArrayList<byte[]>();
        final List<byte[]> taken = new ArrayList<byte[]>();

        boolean hasPending() {
            return !pending.isEmpty();
        }

        void flush() {
            taken.addAll(pending);
            pending.clear();
        }

        void finish() {
            flush();
        }
    }
}
