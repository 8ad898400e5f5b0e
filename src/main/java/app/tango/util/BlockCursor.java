package app.tango.util;

/**
 * Position of a decoder that works on its input two characters at a time.
 */
public final class BlockCursor {
    public int position;
}
