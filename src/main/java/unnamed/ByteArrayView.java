/*
 * Wraps a byte array through ByteArrayBase; slice returns a ByteArrayOffsetView starting at start.
 */
package unnamed;

public final class ByteArrayView extends ByteArrayBase {
   public ByteArrayView(byte[] array) {
      super(array);
   }

   @Override
   public ByteView slice(byte[] array, int start) {
      return new ByteArrayOffsetView(array, start);
   }
}
