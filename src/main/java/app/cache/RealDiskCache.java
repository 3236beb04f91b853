package app.cache;

import io.ByteString;
import io.FileSystem;
import io.Path;
import io.SystemFileSystem;

import scheduling.CoroutineDispatcher;

final public class RealDiskCache implements DiskCache {
    public final SystemFileSystem fileSystem;
    public final DiskLruCache cache;

    public RealDiskCache(long maxSize, SystemFileSystem fileSystem, Path directory, CoroutineDispatcher dispatcher) {
        this.fileSystem = fileSystem;
        this.cache = new DiskLruCache(maxSize, fileSystem, directory, dispatcher);
    }

    @Override
    public Snapshot get(String url) {
        DiskLruCache.Snapshot snapshot = cache.get(ByteString.Companion.encodeUtf8(url).digest("SHA-256").hex());
        return snapshot != null ? new app.cache.RealDiskCache.Snapshot(snapshot) : null;
    }

    @Override
    public Editor edit(String url) {
        DiskLruCache.Editor editor = cache.edit(ByteString.Companion.encodeUtf8(url).digest("SHA-256").hex());
        return editor != null ? new app.cache.RealDiskCache.Editor(editor) : null;
    }

    @Override
    public FileSystem fileSystem() {
        return fileSystem;
    }

    public static final class Snapshot implements DiskCache.Snapshot {
        public final DiskLruCache.Snapshot snapshot;

        public Snapshot(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        @Override
        public Path getData() {
            DiskLruCache.Snapshot snapshot = this.snapshot;
            if (snapshot.closed) {
                throw new IllegalStateException("snapshot is closed");
            }
            return snapshot.entry.cleanFiles.get(1);
        }

        @Override
        public Path getMetadata() {
            DiskLruCache.Snapshot snapshot = this.snapshot;
            if (snapshot.closed) {
                throw new IllegalStateException("snapshot is closed");
            }
            return snapshot.entry.cleanFiles.get(0);
        }

        @Override
        public app.cache.RealDiskCache.Editor openEditor() {
            DiskLruCache.Snapshot snapshot = this.snapshot;
            DiskLruCache cache = snapshot.cache;
            synchronized(cache) {
                snapshot.close();
                DiskLruCache.Editor editor = cache.edit(snapshot.entry.key);
                return editor != null ? new app.cache.RealDiskCache.Editor(editor) : null;
            }
        }

        @Override
        public void close() {
            this.snapshot.close();
        }
    }

    public static final class Editor {
        public final DiskLruCache.Editor entry;
        public Editor(DiskLruCache.Editor entry) {
            this.entry = entry;
        }

        public Path getMetadata() {
            return entry.newFile(0);
        }

        public app.cache.RealDiskCache.Snapshot commit() {
            DiskLruCache.Editor editor = this.entry;
            DiskLruCache cache = editor.cache;
            DiskLruCache.Snapshot snapshot;
            synchronized (cache) {
                editor.complete(true);
                snapshot = cache.get(editor.entry.key);
            }
            return snapshot != null ? new app.cache.RealDiskCache.Snapshot(snapshot) : null;
        }
    }
    }
