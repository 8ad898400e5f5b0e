/*
 * Copies bytes into the caller's array at a moving position; after the writes, checkNoSpaceLeft
 * throws unless position has reached the array's end.
 */
package unnamed;

/** Writes into a fixed byte array, which must be filled exactly. */
public final class CodedOutput extends ByteOutput {
    public final byte[] buffer;
    public int position;

    public CodedOutput(byte[] buffer) {
        this.buffer = buffer;
    }

    public static CodedOutput newInstance(byte[] buffer) {
        return new CodedOutput(buffer);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // arraycopy throws IndexOutOfBoundsException when length exceeds the space left, and
        // position then stays unchanged.
        System.arraycopy(bytes, offset, buffer, position, length);
        position += length;
    }

    public int spaceLeft() {
        return buffer.length - position;
    }

    public void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }
}
