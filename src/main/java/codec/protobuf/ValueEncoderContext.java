/*
 * Lets a value encoder emit exactly one string or boolean under the field the writer sets in
 * fieldDescriptor and skipDefault before calling it. The writer clears done each time and the
 * first add sets it, so a second add in the same call throws.
 */
package codec.protobuf;

import codec.FieldDescriptor;
import codec.PrimitiveEncoderContext;
import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

public final class ValueEncoderContext implements PrimitiveEncoderContext {

  public final ProtobufWriter writer;

  public boolean done = false;

  public FieldDescriptor fieldDescriptor;

  public boolean skipDefault = false;

  public ValueEncoderContext(ProtobufWriter writer) {
    this.writer = writer;
  }

  @Override
  public final PrimitiveEncoderContext add(String value) throws IOException {
    if (done) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    } else {
      done = true;
    }
    FieldDescriptor f = fieldDescriptor;
    boolean ignoreDefault = skipDefault;
    // Strings go through writeObject, so skipDefault drops an empty string.
    writer.writeObject(f, value, ignoreDefault);
    return this;
  }

  @Override
  public final PrimitiveEncoderContext add(boolean value) throws IOException {
    if (done) {
      throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    } else {
      done = true;
    }
    FieldDescriptor f = fieldDescriptor;
    boolean ignoreDefault = skipDefault;
    writer.writeInt(f, value ? 1 : 0, ignoreDefault);
    return this;
  }

}
