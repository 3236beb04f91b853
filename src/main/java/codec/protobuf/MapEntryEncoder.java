package codec.protobuf;

import codec.ObjectEncoder;
import codec.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

/**
 * Writes a map entry as a message: the key as field 1, the value as field 2.
 */
public final class MapEntryEncoder implements ObjectEncoder<Map.Entry> {

  @Override public void encode(Map.Entry entry, ObjectEncoderContext context) throws IOException {
    context.add(ProtobufWriter.keyDescriptor, entry.getKey());
    context.add(ProtobufWriter.valueDescriptor, entry.getValue());
  }

}
