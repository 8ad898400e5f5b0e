package unnamed;

import java.util.Collections;

/**
 * Makes maps and map keys.
 */
public final class MapFactory {
    private static final ContextMap EMPTY = new ContextMapBase(Collections.emptyMap());

    private MapFactory() {
    }

    /** A map for about size entries. */
    public static androidx.collection.MutableScatterMap create(int size) {
        return new androidx.collection.MutableScatterMap(size);
    }

    /** The key a pending entry is found by: its key joined with its object key, when it has one. */
    public static Object keyOf(PagedItem item) {
        return item.getObjectKey() != null ? new KeyPair(item.getKey(), item.getObjectKey()) : item.getKey();
    }

    /** The empty map (of provided composition locals). */
    public static ContextMap empty() {
        return EMPTY;
    }
}
