package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Immutable sequence of bytes (protobuf's ByteString). The hash code is computed once and cached;
 * 0 means not yet computed.
 */
public abstract class AbstractByteString {
    public static final AbstractByteString EMPTY = new ArrayByteString(new byte[0]);

    public int hash = 0;

    public abstract byte byteAt(int index);

    public abstract int size();

    public abstract AbstractByteString substring(int start, int end);

    public abstract String toStringInternal(Charset charset);

    public abstract boolean isValidUtf8();

    /** Continues a UTF-8 check in the given state over [start, end); 0 means complete and valid. */
    public abstract int partialIsValidUtf8(int state, int start, int end);

    public abstract void writeTo(ByteOutput output);

    /** Whether the first length bytes of this equal those of other from position mine. */
    public abstract boolean equalsRange(AbstractByteString other, int mine, int length);

    public static AbstractByteString copyFrom(byte[] bytes) {
        return new ArrayByteString(bytes.clone());
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    public final String toStringUtf8() {
        return size() == 0 ? "" : toStringInternal(StandardCharsets.UTF_8);
    }

    public final int peekCachedHashCode() {
        return hash;
    }

    @Override
    public final int hashCode() {
        int h = hash;
        if (h == 0) {
            int size = size();
            h = size;
            for (int i = 0; i < size; i++) {
                h = h * 31 + byteAt(i);
            }
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    /** Checks 0 <= start <= end <= size and returns end - start. */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }

    @Override
    public String toString() {
        return "<ByteString size=" + size() + ">";
    }
}
