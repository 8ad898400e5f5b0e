/*
 * Keeps longs in a backing array of which only the first size slots count; get checks the index
 * against size, not against the array length.
 */
package unnamed;

/**
 * Longs in the first size slots of content.
 */
public abstract class LongArrayStore {
    public long[] content;
    public int size;

    public LongArrayStore(int capacity) {
        this.content = capacity == 0 ? new long[0] : new long[capacity];
    }

    public final int getSize() {
        return this.size;
    }

    public final long get(int index) {
        IndexChecks.checkElementIndex(index, this.size);
        return this.content[index];
    }
}
