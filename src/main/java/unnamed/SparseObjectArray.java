package unnamed;

/**
 * Map from int keys to objects kept in two parallel arrays sorted by key. Removed entries are only
 * marked (see SparseSetUtils.deletedMarker) until compact runs; hasGarbage tells that some are.
 */
public final class SparseObjectArray {
    public int[] keys;
    public Object[] values;
    public int size;
    public boolean hasGarbage;

    public SparseObjectArray(int capacity) {
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public SparseObjectArray() {
        this(10);
    }
}
