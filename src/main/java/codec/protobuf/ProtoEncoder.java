package codec.protobuf;

import com.google.firebase.encoders.EncodingException;
import codec.ObjectEncoder;
import codec.config.Configurator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes objects in the protobuf wire format.
 */
public final class ProtoEncoder {

  /**
   * Holds the default fallback encoder.
   */
  public static final class Builder implements Configurator<Builder> {

    /**
     * A single FallbackEncoder instance shared by every user of DEFAULT.
     */
    public static final FallbackEncoder DEFAULT = new FallbackEncoder();

  }

  public final HashMap objectEncoders;

  public final HashMap valueEncoders;

  public final FallbackEncoder fallbackEncoder;

  public ProtoEncoder(
      HashMap objectEncoders,
      HashMap valueEncoders,
      FallbackEncoder fallbackEncoder) {
    this.objectEncoders = objectEncoders;
    this.valueEncoders = valueEncoders;
    this.fallbackEncoder = fallbackEncoder;
  }

  /**
   * Encode the object into the given output stream.
   *
   * @param object to encode.
   * @param output to write to.
   * @throws IOException on write failure.
   */
  public final void encode(Object object, ByteArrayOutputStream output) throws IOException {
    // A fresh writer per call keeps its output stream and value context separate from other calls.
    ProtobufWriter writer = new ProtobufWriter(
        output,
        objectEncoders,
        valueEncoders,
        fallbackEncoder);
    // A null object writes nothing. The top-level object needs an object encoder registered for
    // its exact class, and no fallback applies here, unlike nested fields.
    if (object != null) {
      ObjectEncoder encoder = (ObjectEncoder) objectEncoders.get(object.getClass());
      if (encoder == null) {
        throw new EncodingException("No encoder for " + object.getClass());
      } else {
        encoder.encode(object, writer);
      }
    }
  }

}
