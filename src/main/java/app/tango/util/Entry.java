package app.tango.util;

/**
 * One value StringDecoder.toJson writes.
 */
public final class Entry {
    public final Object value;

    public Entry(Object value) {
        this.value = value;
    }
}
