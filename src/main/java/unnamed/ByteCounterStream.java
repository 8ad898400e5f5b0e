/*
 * Output stream that stores nothing and only adds the number of bytes written to its public count.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCounterStream extends OutputStream {
  public long count = 0L;

  public final long getByteCount() {
    return this.count;
  }

  @Override
  public final void write(byte[] array, int offset, int length) {
    int i;
    // Offset 2 and length 5 on a 6-byte array give 7 > 6 and throw; i >= 0 rejects int overflow.
    if (offset >= 0 && offset <= array.length) {
      if (length >= 0 && (i = offset + length) <= array.length && i >= 0) {
        this.count += length;
        return;
      }
    }
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final void write(byte[] array) {
    this.count += array.length;
  }

  @Override
  public final void write(int b) {
    this.count++;
  }
}
