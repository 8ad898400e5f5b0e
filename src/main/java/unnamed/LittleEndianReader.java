/*
 * Static readers for unsigned little-endian 16- and 32-bit values; the caller must keep 2 or 4
 * bytes in range.
 */
package unnamed;

public abstract class LittleEndianReader {
    public static int readUnsignedShort(byte[] data, int offset) {
        int b0 = data[offset] & 0xFF;
        int b1 = data[offset + 1] & 0xFF;
        return (b1 << 8) | b0;
    }

    public static long readUnsignedInt(byte[] data, int offset) {
        int low = readUnsignedShort(data, offset);
        int high = readUnsignedShort(data, offset + 2);
        // Bytes 01 00 00 80 give low 1 and high 0x8000, which yields the positive long 0x80000001.
        return ((long) high << 16 | (long) low) & 0xFFFFFFFFL;
    }
}
