/*
 * Holds one key/value pair handed out by ArrayBackedMap. setValue updates both the entry's own
 * field and the parent map, and equals and hashCode follow the Map.Entry contract, so these
 * entries compare equal to entries of any other Map.Entry class.
 */
package unnamed;

import java.util.Map;

/**
 * Map entry handed out by ArrayBackedMap; setValue writes through to the map.
 */
public final class SimpleEntry2 implements Map.Entry {
    public final ArrayBackedMap parent;
    public final Object key;
    public Object value;

    public SimpleEntry2(ArrayBackedMap parent, Object key, Object value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object previous = this.value;
        this.value = newValue;
        // The map is updated by key, so the new value shows through the map too, not only through
        // this entry.
        this.parent.setValue(this.key, newValue);
        return previous;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        return Objects2.areEqual(this.key, entry.getKey()) && Objects2.areEqual(this.value, entry.getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, with null counting as 0, as Map.Entry specifies, so
        // equal entries of different classes hash alike.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public String toString() {
        return this.key + "=" + this.value;
    }
}
