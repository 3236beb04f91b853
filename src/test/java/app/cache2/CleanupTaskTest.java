/*
 * Drives CleanupTask.runOnce against a DiskCache whose fields the tests set directly. It checks
 * four behaviours: eviction of the least recently used entry, the guard before initialization,
 * journal rebuilding, and deferred removal of an entry that is still being read. The add helper
 * puts an empty file, an entry and its size into the cache without using the cache's own edit
 * path, so each test controls the size and order exactly.
 */
package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import okio.Buffer;
import okio.Okio;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CleanupTaskTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Creates the entry's empty file in the cache directory so eviction has a file to delete, then
   * records the entry and adds its size to the running total.
   */
  private static void add(DiskCache cache, String key, long size) throws Exception {
    new File(cache.directory, key).createNewFile();
    cache.lruEntries.put(key, new DiskCache.Entry(key, size));
    cache.size += size;
  }

  @Test
  public void cleanupTrimsTheLeastRecentlyUsedToSize() throws Exception {
    // The limit is 10 and two 6-byte entries make 12, so one must go. Reading "a" after both puts
    // leaves "b" least recently used, so "b" is evicted. The size drops to 6 and the cache counts
    // one redundant journal op.
    DiskCache cache = new DiskCache(folder.getRoot(), 10);
    cache.initialized = true;
    add(cache, "a", 6);
    add(cache, "b", 6);
    cache.lruEntries.get("a"); // a is now the most recently used
    assertEquals(-1, new CleanupTask(cache, "cleanup").runOnce());
    assertEquals(List.of("a"), List.copyOf(cache.lruEntries.keySet()));
    assertEquals(6, cache.size);
    assertFalse(new File(folder.getRoot(), "b").exists());
    assertEquals(1, cache.redundantOpCount);
  }

  @Test
  public void cleanupDoesNothingBeforeInitialization() throws Exception {
    // A size of 6 is over the limit of 1, yet nothing is trimmed because initialized stays false.
    DiskCache cache = new DiskCache(folder.getRoot(), 1);
    add(cache, "a", 6);
    assertEquals(-1, new CleanupTask(cache, "cleanup").runOnce());
    assertEquals(6, cache.size);
  }

  @Test
  public void cleanupRebuildsTheJournalOrDiscardsItsWrites() throws Exception {
    DiskCache cache = new DiskCache(folder.getRoot(), 100);
    cache.initialized = true;
    add(cache, "a", 6);
    // A redundant-op count of 2000 makes the task rebuild the journal, which then holds one CLEAN
    // line per entry and resets the count to zero.
    cache.redundantOpCount = 2000;
    new CleanupTask(cache, "cleanup").runOnce();
    assertEquals(0, cache.redundantOpCount);
    assertEquals("CLEAN a 6\n", Okio.buffer(Okio.source(new File(folder.getRoot(), "journal"))).readUtf8());

    // This directory does not exist, so the rebuild fails; the cache records the failure and its
    // journal writer then accepts writes without throwing.
    DiskCache broken = new DiskCache(new File(folder.getRoot(), "missing"), 100);
    broken.initialized = true;
    broken.redundantOpCount = 2000;
    new CleanupTask(broken, "cleanup").runOnce();
    assertTrue(broken.rebuildFailed);
    broken.journalWriter.writeUtf8("REMOVE x\n").flush(); // dropped, no failure
  }

  @Test
  public void entryRemovedWhileReadGoesWhenTheLastReaderCloses() throws Exception {
    DiskCache cache = new DiskCache(folder.getRoot(), 100);
    add(cache, "a", 6);
    DiskCache.Entry entry = cache.lruEntries.get("a");
    // With one reader open, removeEntry leaves the entry in the map until that reader closes.
    // Closing twice checks that the count ends at zero and not below, and that the entry is then
    // gone.
    entry.readerCount = 1;
    EditSink reader = new EditSink(new Buffer().writeUtf8("data"), cache, entry);
    cache.removeEntry(entry);
    assertTrue(cache.lruEntries.containsKey("a"));
    reader.close();
    reader.close();
    assertFalse(cache.lruEntries.containsKey("a"));
    assertEquals(0, entry.readerCount);
  }
}
