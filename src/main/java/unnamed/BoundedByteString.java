/*
 * Gives a byte string over a slice of a shared array without copying: byteAt takes indices
 * relative to the slice and adds bytesOffset, so index 0 reads bytes[bytesOffset].
 */
package unnamed;

/** Byte string over a range of an array, without a copy. */
public final class BoundedByteString extends ArrayByteString {
    public final int bytesOffset;
    public final int bytesLength;

    public BoundedByteString(byte[] bytes, int offset, int length) {
        super(bytes);
        checkRange(offset, offset + length, bytes.length);
        this.bytesOffset = offset;
        this.bytesLength = length;
    }

    @Override
    public byte byteAt(int index) {
        // The index is checked against bytesLength, not against the whole array.
        checkRange(index, index + 1, bytesLength);
        return bytes[bytesOffset + index];
    }

    @Override
    public int size() {
        return bytesLength;
    }

    @Override
    public int getOffset() {
        return bytesOffset;
    }
}
