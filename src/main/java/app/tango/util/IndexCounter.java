package app.tango.util;

/**
 * Index of the next character a decoder writes.
 */
public final class IndexCounter {
    public int index;
}
