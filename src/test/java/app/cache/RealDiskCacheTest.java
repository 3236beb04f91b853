/*
 * Tests the disk cache's write and read path and how it hides write failures. One test commits an
 * entry through an editor and reads it back through a snapshot. Another makes every appending
 * write fail and checks that the cache then gives neither an editor nor an entry. The last drives
 * FaultHidingSink directly: a failed write is reported once, and later writes go nowhere.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import okio.Buffer;
import okio.BufferedSink;
import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.ForwardingSink;
import okio.Okio;
import okio.Path;
import okio.Sink;
import okio.Timeout;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealDiskCacheTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void writesAnEntryThroughAnEditorAndReadsItBack() throws Exception {
    DiskCache.Builder builder = new DiskCache.Builder();
    // A fresh temporary folder, so no entry from another test or run can be read back.
    builder.directory = Path.get(folder.newFolder("images"));
    RealDiskCache cache = builder.build();

    RealDiskCache.Editor editor = cache.edit("https://example.org/cover.png");
    // The editor only names the entry's files; the test writes the metadata file itself through
    // the cache's file system.
    BufferedSink sink = Okio.buffer(cache.fileSystem().sink(editor.getMetadata()));
    sink.writeUtf8("image/png");
    sink.close();
    // The value commit returns is closed at once; the entry is read afresh through get below.
    editor.commit().close();

    RealDiskCache.Snapshot snapshot = cache.get("https://example.org/cover.png");
    assertEquals("image/png", Okio.buffer(cache.fileSystem().source(snapshot.getMetadata())).readUtf8());
    assertTrue(cache.fileSystem().exists(snapshot.getData()));
    snapshot.close();
    // A key that was never written gives null, not an empty snapshot.
    assertNull(cache.get("https://example.org/other.png"));
  }

  @Test
  public void aJournalWriteThatFailsIsHiddenAndTheEntryLeftOut() throws Exception {
    // Only appending sinks fail, and only on write; every other file operation passes through to
    // the system file system.
    FileSystem fullDisk = new ForwardingFileSystem(FileSystem.SYSTEM) {
      @Override public Sink appendingSink(Path file, boolean mustExist) throws IOException {
        return new ForwardingSink(super.appendingSink(file, mustExist)) {
          @Override public void write(Buffer source, long byteCount) throws IOException { throw new IOException("disk full"); }
        };
      }
    };
    // Built through the constructor so the failing file system can be passed in.
    RealDiskCache cache = new RealDiskCache(1024 * 1024, fullDisk, Path.get(folder.newFolder("images")), Dispatchers.getIO());
    // The journal's failure reaches no caller; the cache gives no editor, so nothing is written under the key.
    assertNull(cache.edit("https://example.org/cover.png"));
    assertNull(cache.get("https://example.org/cover.png"));
  }

  @Test
  public void failedWriteIsHiddenAndLaterWritesDropped() throws Exception {
    List<Object> errors = new ArrayList<>();
    Buffer written = new Buffer();
    Sink failing = new Sink() {
      // Counts writes so that only the first one throws.
      int calls;
      @Override public void write(Buffer source, long byteCount) throws IOException {
        if (calls++ == 0) throw new IOException("disk full");
        written.write(source, byteCount);
      }
      @Override public void flush() { }
      @Override public Timeout timeout() { return Timeout.NONE; }
      @Override public void close() { }
    };
    // The second argument collects each reported error; the lambda returns Unit because it is a
    // Kotlin function type.
    FaultHidingSink sink = new FaultHidingSink(failing, e -> { errors.add(e); return Unit.INSTANCE; });
    sink.write(new Buffer().writeUtf8("first"), 5);
    Buffer second = new Buffer().writeUtf8("second");
    sink.write(second, 6);
    // After the first failure the sink is marked failed and the error is reported once. No bytes
    // reach the underlying sink, not even from the second write, which would not have thrown.
    assertTrue(sink.failed);
    assertEquals(1, errors.size());
    assertEquals(0, written.size());
    // The second buffer is still drained, so a caller sees its bytes consumed even though they
    // were dropped.
    assertEquals(0, second.size());
  }
}
