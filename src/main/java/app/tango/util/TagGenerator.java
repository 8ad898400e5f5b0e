/*
 * Computes a Poly1305 tag with BigInteger arithmetic: update only buffers bytes, and writeTag
 * evaluates the polynomial over all of them at once. init must come first, since it copies the key
 * and clears earlier input.
 */
package app.tango.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * Poly1305 (RFC 8439): a one-time 16-byte authenticator over the bytes passed to update, keyed
 * with 32 bytes (r, then s).
 */
public final class TagGenerator {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(130).subtract(BigInteger.valueOf(5));
    private static final BigInteger MASK_128 = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);

    public byte[] key;
    public final ByteArrayOutputStream message = new ByteArrayOutputStream();

    public final void init(KeyBytes keyBytes) {
        if (keyBytes.key.length != 32) {
            throw new IllegalArgumentException("key must be 32 bytes");
        }
        key = keyBytes.key.clone();
        message.reset();
    }

    public final void update(byte[] data, int offset, int length) {
        message.write(data, offset, length);
    }

    /** Writes the 16-byte tag of everything passed to update into out at offset. */
    public final void writeTag(byte[] out, int offset) {
        byte[] r = new byte[16];
        System.arraycopy(key, 0, r, 0, 16);
        // Clamps r as the standard requires: the top four bits are cleared in bytes 3, 7, 11 and
        // 15, and the low two bits in bytes 4, 8 and 12.
        r[3] &= 15;
        r[7] &= 15;
        r[11] &= 15;
        r[15] &= 15;
        r[4] &= -4;
        r[8] &= -4;
        r[12] &= -4;
        BigInteger rValue = fromLittleEndian(r, 0, 16);
        BigInteger sValue = fromLittleEndian(key, 16, 16);
        byte[] data = message.toByteArray();
        BigInteger accumulator = BigInteger.ZERO;
        for (int i = 0; i < data.length; i += 16) {
            int length = Math.min(16, data.length - i);
            // Each block of up to 16 bytes gets a 1 byte above its top, so a 5-byte tail becomes
            // the value 2^40 plus those bytes.
            byte[] chunk = new byte[length + 1];
            System.arraycopy(data, i, chunk, 0, length);
            chunk[length] = 1;
            accumulator = accumulator.add(fromLittleEndian(chunk, 0, chunk.length)).multiply(rValue).mod(P);
        }
        // Adding s and keeping the low 128 bits, written out little-endian, gives the tag.
        BigInteger tag = accumulator.add(sValue).and(MASK_128);
        for (int i = 0; i < 16; i++) {
            out[offset + i] = tag.shiftRight(8 * i).byteValue();
        }
    }

    static BigInteger fromLittleEndian(byte[] bytes, int offset, int length) {
        // One spare leading zero byte keeps the BigInteger non-negative even when the top byte has
        // its high bit set.
        byte[] bigEndian = new byte[length + 1];
        for (int i = 0; i < length; i++) {
            bigEndian[length - i] = bytes[offset + i];
        }
        return new BigInteger(bigEndian);
    }
}
