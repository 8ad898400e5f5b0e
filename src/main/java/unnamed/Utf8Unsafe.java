package unnamed;

/** Byte access by absolute position, as the UTF-8 codec walks arrays. */
public final class Utf8Unsafe {
    public static byte getByte(byte[] bytes, long position) {
        return bytes[(int) position];
    }

    public static void putByte(byte[] bytes, long position, byte value) {
        bytes[(int) position] = value;
    }
}
