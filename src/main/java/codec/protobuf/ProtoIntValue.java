package codec.protobuf;

/**
 * A value that is encoded as its int number.
 */
public interface ProtoIntValue {

  /**
   * Written as a varint, and a zero number is always omitted.
   */
  int getNumber();

}
