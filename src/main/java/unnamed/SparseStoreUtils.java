package unnamed;

public abstract class SparseStoreUtils {

    /**
     * Both getters return this one capacity-zero sink, so a change made through either getter is
     * seen by every caller.
     */
    public static final NodeSink emptyInstance = new NodeSink(0);

    public static final IntKeyedMap getEmptyBuilder() {
        emptyInstance.getClass();
        return emptyInstance;
    }

    public static final IntKeyedMap getDefaultBuilder() {
        emptyInstance.getClass();
        return emptyInstance;
    }

    public static final NodeSink newBuilder() {
        return new NodeSink(0, 1, null);
    }

    /**
     * Each call starts from a fresh sink and sets the three pairs in argument order.
     */
    public static final NodeSink buildWith(int n, Object obj, int n2, Object obj2, int n3, Object obj3) {
        NodeSink nodeSink = new NodeSink(0, 1, null);
        nodeSink.set(n, obj);
        nodeSink.set(n2, obj2);
        nodeSink.set(n3, obj3);
        return nodeSink;
    }
}
