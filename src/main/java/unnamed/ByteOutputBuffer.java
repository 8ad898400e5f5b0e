/*
 * Wraps a fixed-size byte array in a CodedOutput writer; finish runs checkNoSpaceLeft on the
 * writer and then returns that same array as an ArrayByteString.
 */
package unnamed;

public final class ByteOutputBuffer {
   public final CodedOutput output;
   public final byte[] buffer;

   public ByteOutputBuffer(int size) {
      super();
      this.buffer = new byte[size];
      this.output = CodedOutput.newInstance(this.buffer);
   }

   /**
    * The marker is not used; this behaves exactly like the size-only constructor.
    */
   public ByteOutputBuffer(int size, AccessMarker marker) {
      this(size);
   }

   public final AbstractByteString finish() {
      this.output.checkNoSpaceLeft();
      return new ArrayByteString(this.buffer);
   }

   public final CodedOutput getOutput() {
      return this.output;
   }
}
