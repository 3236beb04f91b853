/*
 * Adapts a DiskLruCache to the DiskCache contract. Each URL is hashed into a cache key, and each
 * entry holds two files: index 0 for metadata and index 1 for data. get returns a read Snapshot
 * and edit returns an Editor. A Snapshot can become an Editor through openEditor, and an Editor's
 * commit yields a fresh Snapshot.
 */
package app.cache;

import coil.disk.DiskLruCache;

import okio.ByteString;
import okio.FileSystem;
import okio.Path;

import kotlinx.coroutines.CoroutineDispatcher;

final public class RealDiskCache implements DiskCache {
    public final FileSystem fileSystem;
    public final DiskLruCache cache;

    public RealDiskCache(long maxSize, FileSystem fileSystem, Path directory, CoroutineDispatcher dispatcher) {
        this.fileSystem = fileSystem;
        // The arguments after the size are an app version of 1 and two values per entry, which the
        // file(0) and file(1) calls below rely on.
        this.cache = new DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2);
    }

    @Override
    public Snapshot get(String url) {
        // The SHA-256 hex of the UTF-8 URL gives a fixed 64-character lowercase key, whatever the
        // URL's length or characters. A miss returns null rather than an empty snapshot.
        DiskLruCache.Snapshot snapshot = cache.get(ByteString.Companion.encodeUtf8(url).sha256().hex());
        return snapshot != null ? new app.cache.RealDiskCache.Snapshot(snapshot) : null;
    }

    @Override
    public Editor edit(String url) {
        DiskLruCache.Editor editor = cache.edit(ByteString.Companion.encodeUtf8(url).sha256().hex());
        // A null result from the underlying cache is passed through as null, so callers must check
        // it before writing.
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
            // Throws IllegalStateException("snapshot is closed") once closed.
            return snapshot.file(1);
        }

        @Override
        public Path getMetadata() {
            DiskLruCache.Snapshot snapshot = this.snapshot;
            return snapshot.file(0);
        }

        @Override
        public app.cache.RealDiskCache.Editor openEditor() {
            DiskLruCache.Snapshot snapshot = this.snapshot;
            // Closes the snapshot and opens an editor of its entry under the cache's lock.
            DiskLruCache.Editor editor = snapshot.closeAndEdit();
            return editor != null ? new app.cache.RealDiskCache.Editor(editor) : null;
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
            return entry.file(0);
        }

        public app.cache.RealDiskCache.Snapshot commit() {
            DiskLruCache.Editor editor = this.entry;
            // Completes the edit and reads the entry back under the cache's lock.
            DiskLruCache.Snapshot snapshot = editor.commitAndGet();
            return snapshot != null ? new app.cache.RealDiskCache.Snapshot(snapshot) : null;
        }
    }
    }
