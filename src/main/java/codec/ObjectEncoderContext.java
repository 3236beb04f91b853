/*
 * Each add writes one field's value under its descriptor and returns a context, so an encoder can
 * chain its field writes; the primitive overloads take values unboxed.
 */
package codec;

import java.io.IOException;

/**
 * Receives the fields of an object being encoded.
 */
public interface ObjectEncoderContext {

  ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

  ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

}
