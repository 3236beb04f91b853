/*
 * Checks ProtoEncoder's protobuf output byte by byte. Field descriptors carry their tag numbers
 * through a Protobuf config, Outer and Inner get object encoders, and Label gets a value encoder.
 * The tests cover nested messages, lists, maps and value encoders, then zero and empty values
 * being left out. They also cover types with no encoder and a value encoder that writes twice.
 */
package codec.protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import codec.FieldDescriptor;
import codec.ObjectEncoder;
import codec.ValueEncoder;
import collect.Maps;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ProtoEncoderTest {

  static final class Inner { long v; Inner(long v) { this.v = v; } }

  static final class Outer {
    int id; String name; Inner inner; List<Integer> nums; Map<String, Integer> tags; Object other;
  }

  static final class Label { final String text; Label(String text) { this.text = text; } }

  /**
   * The tag number travels in a ProtobufConfig stored under the Protobuf annotation type.
   */
  static FieldDescriptor field(String name, int number) {
    return new FieldDescriptor(name, Maps.hashMapOf(Protobuf.class, new ProtobufConfig(number)));
  }

  /**
   * V reuses tag 1 because it belongs to Inner's own nested message.
   */
  static final FieldDescriptor ID = field("id", 1), NAME = field("name", 2), INNER = field("inner", 3),
      NUMS = field("nums", 4), TAGS = field("tags", 5), OTHER = field("other", 6), V = field("v", 1);

  private static ProtoEncoder encoder() {
    // Raw maps hold encoders for several types, keyed by class.
    HashMap objectEncoders = new HashMap();
    objectEncoders.put(Outer.class, (ObjectEncoder<Outer>) (o, ctx) -> ctx.add(ID, o.id).add(NAME, o.name)
        .add(INNER, o.inner).add(NUMS, o.nums).add(TAGS, o.tags).add(OTHER, o.other));
    objectEncoders.put(Inner.class, (ObjectEncoder<Inner>) (i, ctx) -> ctx.add(V, i.v));
    HashMap valueEncoders = new HashMap();
    valueEncoders.put(Label.class, (ValueEncoder<Label>) (l, ctx) -> ctx.add(l.text));
    return new ProtoEncoder(objectEncoders, valueEncoders, ProtoEncoder.Builder.DEFAULT);
  }

  /**
   * Takes ints so that values like 0x96 can be written; the cast keeps only the low 8 bits.
   */
  private static byte[] bytes(int... values) {
    byte[] out = new byte[values.length];
    for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
    return out;
  }

  @Test
  public void encodesNestedMessageRepeatedFieldMapAndValueEncoder() throws Exception {
    Outer o = new Outer();
    o.id = 150;
    o.name = "hi";
    o.inner = new Inner(1);
    o.nums = Arrays.asList(1, 0);
    o.tags = Collections.singletonMap("a", 1);
    o.other = new Label("x");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encoder().encode(o, out);
    // Each key byte is tag << 3 | wire type, with 0 for varint and 2 for length-delimited: 1 << 3
    // | 0 = 0x08 and 3 << 3 | 2 = 0x1A. 150 is split into 7-bit groups, lowest first: 0010110 with
    // the continue bit set gives 0x96, then the remaining 1 gives 0x01. A map entry becomes a
    // small message with the key as field 1 and the value as field 2.
    assertArrayEquals(bytes(
        0x08, 0x96, 0x01,            // 1: varint 150
        0x12, 0x02, 'h', 'i',        // 2: "hi"
        0x1A, 0x02, 0x08, 0x01,      // 3: nested {1: 1}
        0x20, 0x01, 0x20, 0x00,      // 4: repeated 1, 0 (zero kept inside a list)
        0x2A, 0x05, 0x0A, 0x01, 'a', 0x10, 0x01, // 5: map entry {1: "a", 2: 1}
        0x32, 0x01, 'x'),            // 6: value encoder's string
        out.toByteArray());
  }

  @Test
  public void zeroAndEmptyFieldsAreLeftOut() throws Exception {
    Outer o = new Outer();
    // id stays 0, name is empty and inner's only field is 0, while the list, the map and other
    // stay null. So nothing is written, not even an empty inner message.
    o.name = "";
    o.inner = new Inner(0);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encoder().encode(o, out);
    assertArrayEquals(new byte[0], out.toByteArray());
  }

  @Test
  public void unknownTypesFail() {
    // A top-level String has no object encoder, and a plain Object in a field matches no encoder
    // either.
    assertThrows(EncodingException.class, () -> encoder().encode("top level", new ByteArrayOutputStream()));
    Outer o = new Outer();
    o.other = new Object();
    assertThrows(EncodingException.class, () -> encoder().encode(o, new ByteArrayOutputStream()));
  }

  @Test
  public void valueEncoderMayWriteOnlyOneValue() {
    HashMap valueEncoders = new HashMap();
    // The second add makes the value encoder write two values for one field, which must throw.
    valueEncoders.put(Label.class, (ValueEncoder<Label>) (l, ctx) -> ctx.add(l.text).add(true));
    HashMap objectEncoders = new HashMap();
    objectEncoders.put(Outer.class, (ObjectEncoder<Outer>) (x, ctx) -> ctx.add(OTHER, x.other));
    Outer o = new Outer();
    o.other = new Label("x");
    ProtoEncoder encoder = new ProtoEncoder(objectEncoders, valueEncoders, ProtoEncoder.Builder.DEFAULT);
    assertThrows(EncodingException.class, () -> encoder.encode(o, new ByteArrayOutputStream()));
  }
}
