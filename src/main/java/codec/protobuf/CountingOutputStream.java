/*
 * Discards every byte written and only tallies how many, so a caller can measure an encoding's
 * size.
 */
package codec.protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

  public long count;

  @Override public final void write(int b) {
    count += 1L;
  }

  @Override public final void write(byte[] bytes) {
    count += bytes.length;
  }

  @Override public final void write(byte[] bytes, int offset, int length) {
    // Rejects bad ranges, including int overflow of offset + length, before counting.
    if ((offset < 0) || (offset > bytes.length) || (length < 0) || ((offset + length) > bytes.length) || ((offset + length) < 0)) {
      throw new IndexOutOfBoundsException();
    }
    count += length;
  }

}
