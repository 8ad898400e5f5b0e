package unnamed;

import androidx.collection.MutableIntObjectMap;
import androidx.collection.IntObjectMap;

public abstract class SparseStoreUtils {

    /**
     * Both getters return this one capacity-zero sink, so a change made through either getter is
     * seen by every caller.
     */
    public static final MutableIntObjectMap emptyInstance = new MutableIntObjectMap(0);

    public static final IntObjectMap getEmptyBuilder() {
        emptyInstance.getClass();
        return emptyInstance;
    }

    public static final IntObjectMap getDefaultBuilder() {
        emptyInstance.getClass();
        return emptyInstance;
    }

    public static final MutableIntObjectMap newBuilder() {
        return new MutableIntObjectMap();
    }

    /**
     * Each call starts from a fresh sink and sets the three pairs in argument order.
     */
    public static final MutableIntObjectMap buildWith(int n, Object obj, int n2, Object obj2, int n3, Object obj3) {
        MutableIntObjectMap nodeSink = new MutableIntObjectMap();
        nodeSink.set(n, obj);
        nodeSink.set(n2, obj2);
        nodeSink.set(n3, obj3);
        return nodeSink;
    }
}
