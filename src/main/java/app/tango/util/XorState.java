package app.tango.util;

/**
 * Position of a string decoder in its input; offset is the position past the four header slots.
 */
public final class XorState {
    public int index;
    public int offset;

    /** The decoder's work buffer, laid out as CharCursor.prepare does. */
    public static char[] unpack(long key, char[] chars, int length) {
        return CharCursor.prepare(key, chars, length);
    }
}
