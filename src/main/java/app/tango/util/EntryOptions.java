package app.tango.util;

/**
 * The optional extra of an Entry; option holds an EntryOption or is empty.
 */
public final class EntryOptions {
    public final Chain option;

    public EntryOptions(Chain option) {
        this.option = option;
    }
}
