/*
 * Periodic cache upkeep run under the cache's lock: trims to size, then rebuilds the journal if
 * the cache asks for it, turning IOExceptions into failure flags instead of throwing.
 */
package app.cache2;

import okhttp3.internal.concurrent.Task;

import okio.Okio;

import java.io.IOException;

public final class CleanupTask extends Task {

    public final DiskCache cache;

    public CleanupTask(DiskCache cache, String str) {
        super(str, true);
        this.cache = cache;
    }

    @Override
    public final long runOnce() {
        synchronized (cache) {
            // Returning -1 tells the task queue not to reschedule this task; every path here does
            // so.
            if (!cache.initialized || cache.closed) {
                return -1;
            }
            boolean needsRebuild = true;
            try {
                // trimToSize may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                cache.trimToSize();
            } catch (IOException e) {
                cache.trimFailed = true;
            }
            try {
                if (!cache.rebuildRequired()) {
                    needsRebuild = false;
                }
                if (needsRebuild) {
                    cache.rebuildJournal();
                    cache.redundantOpCount = 0;
                }
            } catch (IOException e2) {
                cache.rebuildFailed = true;
                // After a failed rebuild, journal appends go to a blackhole sink and are discarded
                // instead of failing.
                cache.journalWriter = Okio.buffer(Okio.blackhole());
            }
        }
        return -1;
    }
}
