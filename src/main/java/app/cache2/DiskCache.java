package app.cache2;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * Files under a directory, one per entry, kept under maxSize bytes by dropping the least recently
 * used entries. Each removal is appended to the journal; rebuildJournal rewrites it from the
 * entries left.
 */
public final class DiskCache {

    public static final class Entry {
        public final String key;
        public final long size;
        /** Open readers of the entry's file. */
        public int readerCount;
        /** Removed while read: dropped when its last reader closes. */
        public boolean pendingRemoval;

        public Entry(String key, long size) {
            this.key = key;
            this.size = size;
        }
    }

    public final File directory;
    public final long maxSize;
    public long size;
    /** In access order: the first entry is the least recently used. */
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    public boolean initialized;
    public boolean closed;
    public boolean trimFailed;
    public boolean rebuildFailed;
    public int redundantOpCount;
    public BufferedSink journalWriter;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public synchronized void trimToSize() throws IOException {
        while (size > maxSize) {
            Entry eldest = null;
            for (Entry entry : lruEntries.values()) {
                if (!entry.pendingRemoval) {
                    eldest = entry;
                    break;
                }
            }
            if (eldest == null) {
                return;
            }
            removeEntry(eldest);
        }
        trimFailed = false;
    }

    public synchronized boolean rebuildRequired() {
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        BufferedSink writer = Okio.buffer(Okio.sink(new File(directory, "journal")));
        for (Entry entry : lruEntries.values()) {
            writer.writeUtf8("CLEAN " + entry.key + " " + entry.size + "\n");
        }
        writer.flush();
        journalWriter = writer;
        rebuildFailed = false;
    }

    public synchronized void removeEntry(Entry entry) throws IOException {
        if (entry.readerCount > 0) {
            entry.pendingRemoval = true;
            return;
        }
        lruEntries.remove(entry.key);
        size -= entry.size;
        new File(directory, entry.key).delete();
        redundantOpCount++;
        if (journalWriter != null) {
            journalWriter.writeUtf8("REMOVE " + entry.key + "\n");
        }
    }
}
