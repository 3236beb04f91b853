package codec;

import java.io.IOException;

/**
 * Writes the fields of an object to an ObjectEncoderContext.
 */
public interface ObjectEncoder<T> {

  void encode(T object, ObjectEncoderContext context) throws IOException;

}
