/*
 * Wraps a source that reads a cache entry and, on close, releases that reader's hold on the entry,
 * removing the entry if it was waiting for its last reader.
 */
package app.cache2;

import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

public final class EditSink extends ForwardingSource {

    public boolean closed;
    public final DiskCache cache;
    public final DiskCache.Entry entry;

    public EditSink(Source source, DiskCache cache, DiskCache.Entry entry) {
        super(source);
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // The flag makes repeat closes decrement the reader count only once.
        if (!this.closed) {
            this.closed = true;
            synchronized (cache) {
                int n = entry.readerCount - 1;
                entry.readerCount = n;
                if (n == 0 && entry.pendingRemoval) {
                    cache.removeEntry(entry);
                }
            }
        }
    }
}
