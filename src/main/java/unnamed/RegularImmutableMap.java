package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Read-only map over keys and values stored alternately in an array, in insertion order.
 */
public final class RegularImmutableMap extends ImmutableMapBase {
    public final Map entries;

    public RegularImmutableMap(Map entries) {
        this.entries = entries;
    }

    /**
     * Builds the map from the first size pairs of alternatingKeysAndValues. A key given twice keeps
     * its first value; the duplicate is recorded on builder (when given) or thrown at once.
     */
    public static RegularImmutableMap create(int size, Object[] alternatingKeysAndValues, ImmutableMapBuilder builder) {
        Map map = new LinkedHashMap(size * 2);
        for (int i = 0; i < size; i++) {
            Object key = alternatingKeysAndValues[2 * i];
            Object value = alternatingKeysAndValues[2 * i + 1];
            EntryChecks.checkEntryNotNull(key, value);
            if (map.containsKey(key)) {
                DuplicateKeyRecord duplicate = new DuplicateKeyRecord(key, map.get(key), value);
                if (builder == null) {
                    throw duplicate.toException();
                }
                builder.error = duplicate;
                continue;
            }
            map.put(key, value);
        }
        return new RegularImmutableMap(Collections.unmodifiableMap(map));
    }

    @Override
    public Object get(Object key) {
        return this.entries.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public Set entrySet() {
        return this.entries.entrySet();
    }
}
