/*
 * Entries match only when the map's value for the key equals theirs, so add and remove act on
 * exact key and value pairs rather than on keys alone.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.AbstractSet;
import java.util.Map;

/**
 * Entry set view of an IterableSource: size, contains, add, remove and clear go to the map;
 * subclasses give the iteration order.
 */
public abstract class AbstractIterable extends AbstractSet {
    public final IterableSource map;

    public AbstractIterable(IterableSource map, DefaultConstructorMarker marker) {
        this.map = map;
    }

    @Override
    public int size() {
        return this.map.size();
    }

    @Override
    public boolean contains(Object object) {
        Map.Entry entry = (Map.Entry) object;
        Object existing = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // Both null counts as a match; an argument that is not a Map.Entry fails at the cast.
        return existing == value || (existing != null && existing.equals(value));
    }

    @Override
    public boolean add(Object object) {
        Map.Entry entry = (Map.Entry) object;
        // With {a=1}, adding (a,2) finds no match and puts it, replacing 1; adding (a,1) returns
        // false.
        if (!contains(entry)) {
            this.map.put(entry.getKey(), entry.getValue());
            return true;
        }
        return false;
    }

    @Override
    public boolean remove(Object object) {
        Map.Entry entry = (Map.Entry) object;
        // Removing (a,2) from {a=1} returns false and keeps the entry; only the matching pair
        // drops its key.
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        this.map.clear();
    }
}
