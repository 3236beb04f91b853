package codec.protobuf;

import codec.ObjectEncoder;
import codec.ObjectEncoderContext;
import com.google.firebase.encoders.EncodingException;

/**
 * Used for objects no registered encoder takes: always fails.
 */
public final class FallbackEncoder implements ObjectEncoder<Object> {

  @Override public void encode(Object object, ObjectEncoderContext context) {
    throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
  }

}
