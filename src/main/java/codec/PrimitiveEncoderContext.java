package codec;

import java.io.IOException;

/**
 * Receives the one primitive value a ValueEncoder writes.
 */
public interface PrimitiveEncoderContext {

  PrimitiveEncoderContext add(String value) throws IOException;

  PrimitiveEncoderContext add(boolean value) throws IOException;

}
