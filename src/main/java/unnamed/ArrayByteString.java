/*
 * Wraps a byte array as a byte string whose content starts at getOffset() and spans size() bytes.
 * Reads, slicing, decoding, UTF-8 checks and writing all index the shared array through that
 * offset. Equality rules out cheap mismatches before it scans byte by byte.
 */
package unnamed;

import java.nio.charset.Charset;

public class ArrayByteString extends AbstractByteString {

    /**
     * Holds the caller's array itself, not a copy, so later writes to that array change this
     * string's content.
     */
    public final byte[] bytes;

    public ArrayByteString(final byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(final int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    /**
     * Zero here; every range method adds this value, so a type that returns another offset shifts
     * all reads together.
     */
    public int getOffset() {
        return 0;
    }

    @Override
    public final int partialIsValidUtf8(final int state, final int start, final int end) {
        return Utf8.partialIsValidUtf8(state, this.bytes, getOffset() + start, getOffset() + end);
    }

    @Override
    public final AbstractByteString substring(final int start, final int end) {
        final int length = AbstractByteString.checkRange(start, end, size());
        // An empty range returns the shared EMPTY instance instead of a new view; otherwise
        // substring(2, 5) on this class yields a view at index 2 spanning 3 bytes of the same
        // array.
        if (length == 0) {
            return AbstractByteString.EMPTY;
        }
        return new BoundedByteString(this.bytes, getOffset() + start, length);
    }

    @Override
    public final String toStringInternal(final Charset charset) {
        // Decodes exactly size() bytes from the offset, so bytes outside this window never reach
        // the String.
        return new String(this.bytes, getOffset(), size(), charset);
    }

    @Override
    public final boolean isValidUtf8() {
        final int offset = getOffset();
        return Utf8.isValidUtf8(this.bytes, offset, offset + size());
    }

    @Override
    public final void writeTo(final ByteOutput output) {
        output.write(this.bytes, getOffset(), size());
    }

    @Override
    public final boolean equalsRange(AbstractByteString other, int mine, int length) {
        if (length > size()) {
            int size = this.size();
            throw new IllegalArgumentException("Length too large: " + length + size);
        }
        if (mine + length > other.size()) {
            int otherSize = other.size();
            throw new IllegalArgumentException("Ran off end of other: " + mine + ", " + length + ", " + otherSize);
        }
        // Two array-backed strings are compared in place; any other kind is sliced and compared
        // through equals.
        if (other instanceof ArrayByteString) {
            final ArrayByteString otherArray = (ArrayByteString) other;
            byte[] thisBytes = this.bytes;
            byte[] otherBytes = otherArray.bytes;
            // Compares length bytes from this array's offset with those at mine in the other
            // array. For example, mine 0 and length 3 compare indices 0 to 2 of both arrays.
            int end = this.getOffset() + length;
            int thisIndex = this.getOffset();
            int otherIndex = otherArray.getOffset() + mine;
            while (thisIndex < end) {
                if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
                    return false;
                }
                thisIndex++;
                otherIndex++;
            }

            return true;
        } else {
            return other.substring(mine, mine + length).equals(this.substring(0, length));
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AbstractByteString)) {
            return false;
        }
        final int size = size();
        final int thatSize = ((AbstractByteString) other).size();
        if (size != thatSize) {
            return false;
        }
        if (size == 0) {
            return true;
        }
        if (other instanceof ArrayByteString) {
            final ArrayByteString another = (ArrayByteString) other;
            // A zero hash is treated as not yet computed, so the shortcut applies only when both
            // hashes are non-zero and differ.
            int thisHash = this.peekCachedHashCode();
            int otherHash = another.peekCachedHashCode();
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
                return false;
            }
            return this.equalsRange(another, 0, size);
        }
        // The sizes match but the other object is not array-backed, so the decision is left to
        // that object's equals.
        return other.equals(this);
    }
}
