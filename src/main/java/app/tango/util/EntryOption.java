package app.tango.util;

/**
 * An extra value written beside an Entry.
 */
public final class EntryOption {
    public final Object value;

    public EntryOption(Object value) {
        this.value = value;
    }
}
