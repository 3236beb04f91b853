package codec.protobuf;

import com.google.firebase.encoders.proto.Protobuf;

import java.lang.annotation.Annotation;

/**
 * A Protobuf annotation value made in code: the field number, default int encoding.
 */
public final class ProtobufConfig implements Protobuf {

  public final int number;

  public ProtobufConfig(int number) {
    this.number = number;
  }

  @Override public int tag() {
    return number;
  }

  @Override public IntEncoding intEncoding() {
    return IntEncoding.DEFAULT;
  }

  @Override public Class<? extends Annotation> annotationType() {
    return Protobuf.class;
  }

}
