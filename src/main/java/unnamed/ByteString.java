package unnamed;

import java.util.Arrays;

public final class ByteString {

    public final byte[] data;

    /**
     * Creates a new byte array constant holding a copy of a subset of {@code data}.
     *
     * @param data the data to copy
     * @param offset offset into the data array
     * @param len number of bytes to copy
     */
    public ByteString(byte[] data, int offset, int len) {
        // The bytes are copied, so later writes to the caller's array do not show here. An
        // out-of-range offset or len throws from arraycopy, and a negative len throws on
        // allocation.
        this.data = new byte[len];
        System.arraycopy(data, offset, this.data, 0, len);
    }

    /**
     * Creates a new byte array constant holding a copy of the entire {@code data}. The
     * {@code data} must not be {@code null}.
     */
    public static ByteString of(byte[] data) {
        if (data != null) {
            return ofRange(data, 0, data.length);
        }
        // If reportNull returns, the caller receives null.
        Preconditions.reportNull("data must be non-null");
        return null;
    }

    /**
     * Creates a new byte array constant holding a copy of a subset of {@code data}.
     * The {@code data} must not be {@code null}.
     *
     * @param data the data to copy
     * @param offset offset into the data array
     * @param len number of bytes to copy
     */
    public static ByteString ofRange(byte[] data, int offset, int len) {
        if (data != null) {
            return new ByteString(data, offset, len);
        }
        Preconditions.reportNull("data must be non-null");
        return null;
    }

    public int size() {
        return data.length;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ByteString)) {
            return false;
        }
        // Equality and hashCode both go by content, so equal byte sequences hash alike.
        return Arrays.equals(((ByteString) other).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Shows the bytes as hex via HexUtil.encode.
        return "Bytes(" + HexUtil.encode(data) + ")";
    }
}
