package app.tango.util;

/**
 * Position of a string decoder in its input; offset is the position past the four header slots.
 */
public final class XorState {
    public int index;
    public int offset;

    /**
     * Lays out a decoder's work buffer: four header slots holding the four 16-bit parts of key,
     * then the first length characters of chars (all of them when chars is shorter).
     */
    public static char[] unpack(long key, char[] chars, int length) {
        int count = Math.min(length, chars.length);
        char[] buffer = new char[4 + count];
        for (int i = 0; i < 4; i++) {
            buffer[i] = (char) (key >>> (16 * (3 - i)));
        }
        System.arraycopy(chars, 0, buffer, 4, count);
        return buffer;
    }
}
