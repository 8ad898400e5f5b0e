package unnamed;

import androidx.collection.MutableScatterMap;
import java.util.ArrayList;
import java.util.List;

/**
 * A map from a key to one or more values: a key with one value holds it directly, a key with more
 * holds the list of them in the order they were put.
 */
public final class MapHolder {
    public final MutableScatterMap map;

    private MapHolder(MutableScatterMap map) {
        this.map = map;
    }

    public static MapHolder box(MutableScatterMap map) {
        return new MapHolder(map);
    }

    public final MutableScatterMap getMap() {
        return this.map;
    }

    public static void put(MutableScatterMap map, Object key, Object value) {
        Object current = map.get(key);
        if (current == null) {
            map.set(key, value);
        } else if (current instanceof ValueList) {
            ((ValueList) current).add(value);
        } else {
            ValueList list = new ValueList();
            list.add(current);
            list.add(value);
            map.set(key, list);
        }
    }

    /** The first value put under the key, or null. */
    public static Object get(MutableScatterMap map, Object key) {
        Object current = map.get(key);
        if (current instanceof ValueList) {
            return ((ValueList) current).get(0);
        }
        return current;
    }

    /** The list a key with several values holds (a value of the map is never one itself). */
    private static final class ValueList extends ArrayList<Object> {
    }
}
