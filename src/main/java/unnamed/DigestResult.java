/*
 * Renders the bytes from asBytes as lowercase hex, two digits per byte, high nibble first.
 */
package unnamed;

/**
 * Result of a hash function, shown as lowercase hex.
 */
public abstract class DigestResult {
    public abstract byte[] asBytes();

    public abstract int bits();

    @Override
    public String toString() {
        byte[] bytes = asBytes();
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking drops the sign bits: byte -1 gives nibbles 15 and 15, so "ff".
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
