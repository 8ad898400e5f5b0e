/*
 * Exposes one static SimpleObjectPool, built with 1022, that every caller of getSharedPool shares.
 */
package unnamed;

public abstract class SharedPoolHolder {
    public static final ObjectPool sharedPool = new SimpleObjectPool(1022);

    public static final ObjectPool getSharedPool() {
        return sharedPool;
    }
}
