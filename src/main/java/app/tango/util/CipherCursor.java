package app.tango.util;

/**
 * Position of a decoder in its output.
 */
public final class CipherCursor {
    public int index;
    public char nextChar;
}
