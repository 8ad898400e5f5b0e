package app.tango.util;

/**
 * Index of the next character a decoder reads.
 */
public final class IndexHolder {
    public int index;
}
