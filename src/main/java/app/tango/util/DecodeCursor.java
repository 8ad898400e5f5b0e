package app.tango.util;

/**
 * Position of a string decoder in its input; offset is the position past the four header slots.
 */
public final class DecodeCursor {
    public int position;
    public int index;
    public int offset;

    /** The decoder's work buffer, laid out as CharCursor.prepare does. */
    public static char[] prepare(long key, char[] chars, int length) {
        return CharCursor.prepare(key, chars, length);
    }
}
