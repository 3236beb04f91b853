package codec;

import java.io.IOException;

/**
 * Writes an object as one primitive value.
 */
public interface ValueEncoder<T> {

  void encode(T object, PrimitiveEncoderContext context) throws IOException;

}
