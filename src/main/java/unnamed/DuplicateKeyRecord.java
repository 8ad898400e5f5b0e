package unnamed;

/**
 * A key that was put twice into an ImmutableMapBuilder, with both values.
 */
public final class DuplicateKeyRecord {
    public final Object key;
    public final Object value1;
    public final Object value2;

    public DuplicateKeyRecord(Object key, Object value1, Object value2) {
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
    }

    public final IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.value1
                + " and " + this.key + "=" + this.value2);
    }
}
