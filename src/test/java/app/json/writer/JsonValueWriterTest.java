/*
 * Serializes maps, lists, arrays, enums, bytes, dates and a registered object type through
 * JsonValueWriter and compares the exact JSON text. The write helper registers one ObjectAdapter
 * for Book and builds a writer over a StringWriter from the registry's adapters, builders and
 * fallback. It then writes one value and flushes. The tests cover member order, string escaping,
 * both enum forms, omitted nulls and the EncodingException for values the writer cannot encode.
 */
package app.json.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonValueWriterTest {

  enum Color { RED, DARK_BLUE }

  /**
   * An enum with a wire number, written as that number and not as its name.
   */
  enum Level implements WireEnum {
    LOW(1), HIGH(7);
    final int number;
    Level(int number) { this.number = number; }
    @Override public int getNumber() { return number; }
  }

  static final class Book {
    final String title; final int pages; final boolean owned; final Object note;
    Book(String title, int pages, boolean owned, Object note) {
      this.title = title; this.pages = pages; this.owned = owned; this.note = note;
    }
  }

  static final FieldDescriptor TITLE = new FieldDescriptor("title"), PAGES = new FieldDescriptor("pages"),
      OWNED = new FieldDescriptor("owned"), NOTE = new FieldDescriptor("note");

  private static String write(Object value, boolean nullsOmitted) throws Exception {
    AdapterRegistry registry = new AdapterRegistry();
    // Writes the four Book fields in order through the target's FieldWriter view, chaining the
    // calls; note may be null.
    registry.registerAdapter(Book.class, (ObjectAdapter) (v, target) -> {
      Book b = (Book) v;
      ((FieldWriter) target).writeObject(TITLE, b.title).writeInt(PAGES, b.pages)
          .writeBoolean(OWNED, b.owned).writeObject(NOTE, b.note);
    });
    StringWriter out = new StringWriter();
    JsonValueWriter writer = new JsonValueWriter(out, registry.adapters, registry.builders, registry.fallback, nullsOmitted);
    writer.writeValue(value);
    // Flushes the writer's underlying writer so all output reaches the StringWriter before it is
    // read.
    writer.writer.flush();
    return out.toString();
  }

  @Test
  public void writesObjectsArraysStringsEnumsAndBytes() throws Exception {
    // LinkedHashMap keeps insertion order, which the expected string depends on.
    Map<String, Object> map = new LinkedHashMap<>();
    map.put("book", new Book("Say \"hi\"\n", 12, true, null));
    map.put("list", Arrays.asList(1, 2.5, "x", false));
    map.put("ints", new int[] {3, 4});
    map.put("colour", Color.DARK_BLUE);
    map.put("level", Level.HIGH);
    map.put("bytes", new byte[] {1, 2, 3, 4});
    map.put("when", new Date(0));
    // The title's quote and newline are escaped and the plain enum writes its name, while the
    // WireEnum writes 7. The bytes become a Base64 string, and Date(0) becomes an ISO-8601 UTC
    // time with milliseconds.
    assertEquals("{\"book\":{\"title\":\"Say \\\"hi\\\"\\n\",\"pages\":12,\"owned\":true,\"note\":null},"
        + "\"list\":[1,2.5,\"x\",false],\"ints\":[3,4],\"colour\":\"DARK_BLUE\",\"level\":7,"
        + "\"bytes\":\"AQIDBA==\",\"when\":\"1970-01-01T00:00:00.000Z\"}", write(map, false));
  }

  @Test
  public void omittedNullsWriteNoMember() throws Exception {
    // With nulls omitted, the null note writes no member at all instead of "note":null.
    assertEquals("{\"title\":\"t\",\"pages\":1,\"owned\":false}", write(new Book("t", 1, false, null), true));
  }

  @Test
  public void rejectsNonStringKeysAndUnknownTypes() {
    // An Integer map key and a bare Object with no adapter both fail with EncodingException.
    assertThrows(EncodingException.class, () -> write(Collections.singletonMap(1, "one"), false));
    assertThrows(EncodingException.class, () -> write(new Object(), false));
  }
}
