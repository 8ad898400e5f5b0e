/*
 * Declares byte-level comparison operations for subclasses; matchesAt reports a match when
 * compareBytes, starting at offset zero, returns exactly 0.
 */
package unnamed;

public abstract class ByteMatcher {
    public abstract String decodeBytes(byte[] bytes, int offset, int length) throws InvalidProtocolBufferException;
    public abstract int compareChars(CharSequence chars, byte[] bytes, int offset, int length);
    public abstract int compareBytes(int offset0, byte[] bytes1, int offset1, int length);

    public final boolean matchesAt(byte[] bytes, int offset, int length) {
        return compareBytes(0, bytes, offset, length) == 0;
    }
}
