/*
 * Serializes objects into protobuf wire format, writing a tag varint ((field number << 3) | wire
 * type) and then the payload onto out. Encoders call the add methods, which route through
 * writeObject, writeInt and writeDouble. Objects are dispatched by type to built-in cases,
 * registered object or value encoders, or the fallback encoder. Nested messages, map entries
 * included, go through writeNested, which swaps out for a byte counter to learn the length prefix.
 * The shared valueContext and the mutable out make an instance unsuited to use from several
 * threads at once.
 */
package codec.protobuf;

import com.google.firebase.encoders.EncodingException;
import codec.FieldDescriptor;
import codec.ObjectEncoder;
import codec.ObjectEncoderContext;
import codec.ValueEncoder;
import collect.Maps;
import common.MapWrappers;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufWriter implements ObjectEncoderContext {

  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * Map entries are written as nested messages whose key is field 1 and whose value is field 2.
   */
  public static final FieldDescriptor keyDescriptor = new FieldDescriptor(
      "key",
      MapWrappers.wrap(
          Maps.hashMapOf(
              Protobuf.class,
              new ProtobufConfig(1))));

  public static final FieldDescriptor valueDescriptor = new FieldDescriptor(
      "value",
      MapWrappers.wrap(
          Maps.hashMapOf(
              Protobuf.class,
              new ProtobufConfig(2))));

  public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder();

  /**
   * One context is reused for every value-encoder call, and writeObject resets its fields before
   * each use.
   */
  public final ValueEncoderContext valueContext = new ValueEncoderContext(this);

  /**
   * Not final because writeNested swaps in a CountingOutputStream during its sizing pass.
   */
  public OutputStream out;

  public final HashMap objectEncoders;

  public final HashMap valueEncoders;

  public final FallbackEncoder fallbackEncoder;

  public ProtobufWriter(
      ByteArrayOutputStream out,
      HashMap objectEncoders,
      HashMap valueEncoders,
      FallbackEncoder fallbackEncoder) {
    this.out = out;
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Reads the field number from the descriptor's Protobuf annotation and throws EncodingException
   * if the descriptor has none.
   */
  public static int fieldNumber(FieldDescriptor fieldDescriptor) {
    Protobuf protobufConfig = (Protobuf) fieldDescriptor.annotations.get(Protobuf.class);
    if (protobufConfig == null) {
      throw new EncodingException("Field has no @Protobuf config");
    } else {
      return ((ProtobufConfig) protobufConfig).number;
    }
  }

  @Override public final ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
    writeObject(field, value, true);
    return this;
  }

  @Override public final ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
    writeDouble(field, value, true);
    return this;
  }

  @Override public final ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
    writeInt(field, value, true);
    return this;
  }

  @Override public final ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
    // A zero long is skipped here regardless of any default policy.
    if (value != 0) {
      Protobuf protobufConfig = (Protobuf) field.annotations.get(Protobuf.class);
      if (protobufConfig == null) {
        throw new EncodingException("Field has no @Protobuf config");
      } else {
        int fieldNumber = ((ProtobufConfig) protobufConfig).number;
        // Wire type 0 (varint): field 3 gives tag 24, followed by the value's varint.
        writeVarint32(fieldNumber << 3);
        writeVarint64(value);
      }
    }
    return this;
  }

  @Override public final ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
    writeInt(field, value ? 1 : 0, true);
    return this;
  }

  public final void writeDouble(FieldDescriptor field, double value, boolean ignoreDefault) throws IOException {
    if (!ignoreDefault || (value != 0.0)) {
      // Wire type 1 (64-bit): field 2 gives tag 17, followed by the 8 little-endian bytes of the
      // IEEE double.
      writeVarint32((fieldNumber(field) << 3) | 1);
      out.write(
          ByteBuffer
              .allocate(8)
              .order(ByteOrder.LITTLE_ENDIAN)
              .putDouble(value)
              .array());
    }
  }

  public final void writeInt(FieldDescriptor field, int value, boolean ignoreDefault) throws IOException {
    if (!ignoreDefault || (value != 0)) {
      Protobuf protobufConfig = (Protobuf) field.annotations.get(Protobuf.class);
      if (protobufConfig == null) {
        throw new EncodingException("Field has no @Protobuf config");
      } else {
        int fieldNumber = ((ProtobufConfig) protobufConfig).number;
        writeVarint32(fieldNumber << 3);
        // A negative int takes five bytes here because the shift in writeVarint32 is unsigned.
        writeVarint32(value);
      }
    }
  }

  /**
   * Order of checks matters: Double and Float are tested before the general Number case so they
   * get fixed-width encodings rather than a varint, and built-in types win over registered
   * encoders.
   */
  public final void writeObject(FieldDescriptor descriptor, Object object, boolean ignoreDefaults) throws IOException {
    if (object == null) {
      return;
    }
    // Wire type 2: the tag, then the UTF-8 byte count as a varint, then the bytes; the length
    // counts encoded bytes, not chars.
    if (object instanceof CharSequence) {
      CharSequence cs = (CharSequence) object;
      if (!ignoreDefaults || (cs.length() != 0)) {
        writeVarint32((fieldNumber(descriptor) << 3) | 2);
        byte[] bytes = cs.toString().getBytes(UTF8);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
      return;
    }
    if (object instanceof Collection) {
      Iterator it = ((Collection) object).iterator();
      while (it.hasNext()) {
        // Each element gets its own tag under the same field with ignoreDefaults false, so zeros
        // and empty strings in a list are still written, while a null element is dropped.
        writeObject(descriptor, it.next(), false);
      }
      return;
    }
    if (object instanceof Map) {
      Map map = (Map) object;
      Iterator it = map.entrySet().iterator();
      while (it.hasNext()) {
        // Each entry becomes its own nested message under the map's field number and is written
        // even if empty.
        writeNested(mapEntryEncoder, descriptor, it.next(), false);
      }
      return;
    }
    if (object instanceof Double) {
      writeDouble(descriptor, ((Double) object).doubleValue(), ignoreDefaults);
      return;
    }
    if (object instanceof Float) {
      float value = ((Float) object).floatValue();
      if (!ignoreDefaults || (value != 0.0f)) {
        writeVarint32((fieldNumber(descriptor) << 3) | 5);
        out.write(
            ByteBuffer
                .allocate(4)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putFloat(value)
                .array());
      }
      return;
    }
    if (object instanceof Number) {
      // Any other Number, such as Integer or Long, is widened to long and written as a varint.
      long value = ((Number) object).longValue();
      if (!ignoreDefaults || (value != 0L)) {
        Protobuf protobufConfig = (Protobuf) descriptor.annotations.get(Protobuf.class);
        if (protobufConfig == null) {
          throw new EncodingException("Field has no @Protobuf config");
        } else {
          int fieldNumber = ((ProtobufConfig) protobufConfig).number;
          writeVarint32(fieldNumber << 3);
          writeVarint64(value);
        }
      }
      return;
    }
    if (object instanceof Boolean) {
      writeInt(descriptor, ((Boolean) object).booleanValue() ? 1 : 0, ignoreDefaults);
      return;
    }
    if (object instanceof byte[]) {
      byte[] bytes = (byte[]) object;
      if (!ignoreDefaults || (bytes.length != 0)) {
        writeVarint32((fieldNumber(descriptor) << 3) | 2);
        writeVarint32(bytes.length);
        out.write(bytes);
      }
      return;
    }
    // Lookup uses the exact runtime class, so a subclass of a registered type does not match.
    Class classOfObject = object.getClass();
    ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(classOfObject);
    if (encoder != null) {
      writeNested(encoder, descriptor, object, ignoreDefaults);
      return;
    }
    classOfObject = object.getClass();
    ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(classOfObject);
    if (valueEncoder != null) {
      // Resets the shared context so the value encoder writes one value under this field with this
      // default policy.
      valueContext.done = false;
      valueContext.fieldDescriptor = descriptor;
      valueContext.skipDefault = ignoreDefaults;
      valueEncoder.encode(object, valueContext);
      return;
    }
    // This case and the Enum case both pass true, so number 0 or the first enum constant is
    // omitted even inside a collection.
    if (object instanceof ProtoIntValue) {
      writeInt(descriptor, ((ProtoIntValue) object).getNumber(), true);
      return;
    }
    if (object instanceof Enum) {
      writeInt(descriptor, ((Enum) object).ordinal(), true);
      return;
    }
    writeNested(fallbackEncoder, descriptor, object, ignoreDefaults);
    return;
  }

  /**
   * Runs the encoder twice: once into a counter to get the byte length, then onto the real stream
   * after the tag and length prefix, so the encoder must write the same bytes both times.
   */
  public final void writeNested(ObjectEncoder encoder, FieldDescriptor descriptor, Object object, boolean ignoreDefaults) throws IOException {
    long dataLength;
    // First pass only counts the bytes to get the length prefix.
    try (CountingOutputStream cost = new CountingOutputStream()) {
      cost.count = 0L;
      OutputStream existingOut = out;
      out = cost;
      try {
        encoder.encode(object, this);
      } finally {
        // Restored in finally so that an encoder failure does not leave later writes going to the
        // counter.
        out = existingOut;
      }
      dataLength = cost.count;
    }
    // With ignoreDefaults an empty nested message is omitted entirely; map entries pass false, so
    // they are always written.
    if (!ignoreDefaults || (dataLength != 0)) {
      writeVarint32((fieldNumber(descriptor) << 3) | 2);
      writeVarint64(dataLength);
      encoder.encode(object, this);
    }
  }

  // Base-128 varint, low 7 bits first.
  public final void writeVarint32(int v) throws IOException {
    // Loops while more than 7 bits remain, setting the continuation bit on each byte; 300 becomes
    // 0xAC then 0x02.
    while ((v & 0xFFFFFF80) != 0L) {
      out.write((v & 0x7F) | 0x80);
      v >>>= 7;
    }
    out.write(v & 0x7F);
  }

  public final void writeVarint64(long v) throws IOException {
    // Uses the same scheme for 64 bits; a negative long always takes ten bytes because its top bit
    // is set.
    while ((v & 0xFFFFFFFFFFFFFF80L) != 0L) {
      out.write(((int) v & 0x7F) | 0x80);
      v >>>= 7;
    }
    out.write((int) v & 0x7F);
  }

}
