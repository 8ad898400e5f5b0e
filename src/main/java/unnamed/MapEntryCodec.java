package unnamed;

/** A map field's entry message: key in field 1, value in field 2. */
public final class MapEntryCodec {
    public final EntryType metadata;

    public MapEntryCodec(EntryType metadata) {
        this.metadata = metadata;
    }

    public EntryType entryType() {
        return metadata;
    }

    /** Size of one entry written under fieldNumber. */
    public int entrySize(int fieldNumber, Object key, Object value) {
        int entry = WireFormat.computeFieldSize(1, key) + WireFormat.computeFieldSize(2, value);
        return WireFormat.computeLengthDelimitedSize(fieldNumber, entry);
    }

    /** The defaults of an entry's key and value. */
    public static final class EntryType {
        public final Object defaultKey;
        public final Object defaultValue;

        public EntryType(Object defaultKey, Object defaultValue) {
            this.defaultKey = defaultKey;
            this.defaultValue = defaultValue;
        }
    }
}
