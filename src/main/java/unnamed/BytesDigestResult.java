/*
 * Wraps a hash result as a byte array that is compared and hashed by content.
 */
package unnamed;

import java.util.Arrays;

/**
 * Hash result held as bytes.
 */
public final class BytesDigestResult extends DigestResult {
    public final byte[] bytes;

    public BytesDigestResult(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] asBytes() {
        // Returns a copy, so changes to the returned array do not reach the stored bytes.
        return this.bytes.clone();
    }

    @Override
    public int bits() {
        // Eight bits per byte, e.g. 32 bytes give 256.
        return this.bytes.length * 8;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BytesDigestResult && Arrays.equals(((BytesDigestResult) other).bytes, this.bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }
}
