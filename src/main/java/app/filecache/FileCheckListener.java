/*
 * Decides whether each cached file is accepted by reading all its bytes, decoding them with the
 * cache's codec and passing the decoded bytes to FileCache.processBytes. The listener keeps only a
 * reference to its FileCache and reads the cache's codec, tracker and acceptAll flag from it.
 */
package app.filecache;

import com.umeng.analytics.h$b;

import java.io.File;
import java.io.FileInputStream;

class FileCheckListener implements h$b {
    final FileCache cache;

    FileCheckListener(FileCache fileCache) {
        this.cache = fileCache;
    }

    @Override
    public boolean b(File file) {
        FileInputStream fileInputStream = null;
        try {
            byte[] data;
            try {
                fileInputStream = new FileInputStream(file);
                data = IoUtils.readBytes(fileInputStream);
            } finally {
                IoUtils.closeQuietly(fileInputStream);
            }
            // A null decode is treated the same as processBytes returning 1.
            byte[] decoded = this.cache.codec.decode(data);
            int result;
            if (decoded == null) {
                result = 1;
            } else {
                result = FileCache.processBytes(this.cache, decoded);
            }
            // On result 2, pending tracker work is flushed before the accept decision is returned.
            if (result == 2 && this.cache.tracker.hasPending()) {
                this.cache.tracker.flush();
            }
            // result 1 rejects the file unless every file is accepted
            if (this.cache.acceptAll || result != 1) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A failed read, decode or processing step rejects the file.
            return false;
        }
    }

    @Override
    public void a(File file) {
    }

    @Override
    public void c(File file) {
        this.cache.tracker.finish();
    }
}
