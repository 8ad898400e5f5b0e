/*
 * Builds androidx IntObjectMap instances. Both getters return one shared mutable map created with
 * capacity 0. newBuilder returns a fresh empty map, and buildWith fills a new map with three
 * pairs.
 */
package unnamed;

import androidx.collection.MutableIntObjectMap;
import androidx.collection.IntObjectMap;

public abstract class SparseStoreUtils {

    public static final MutableIntObjectMap emptyInstance = new MutableIntObjectMap(0);

    public static final IntObjectMap getEmptyBuilder() {
        emptyInstance.getClass();
        // Every caller gets the same instance, so a write through its mutable type would be seen
        // by all of them.
        return emptyInstance;
    }

    public static final IntObjectMap getDefaultBuilder() {
        emptyInstance.getClass();
        return emptyInstance;
    }

    public static final MutableIntObjectMap newBuilder() {
        return new MutableIntObjectMap();
    }

    public static final MutableIntObjectMap buildWith(int key1, Object value1, int key2, Object value2, int key3, Object value3) {
        MutableIntObjectMap nodeSink = new MutableIntObjectMap();
        // set replaces an existing value, so with a repeated key the later pair wins.
        nodeSink.set(key1, value1);
        nodeSink.set(key2, value2);
        nodeSink.set(key3, value3);
        return nodeSink;
    }
}
