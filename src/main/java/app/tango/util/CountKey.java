package app.tango.util;

/**
 * Names one running total in an IdGenerator; the key is the name the totals are reported under.
 */
public final class CountKey {
    public final String key;

    public CountKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
