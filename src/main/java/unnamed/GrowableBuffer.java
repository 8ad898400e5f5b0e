/*
 * Builder base holding an element array of four slots, a count and a flag.
 */
package unnamed;

public abstract class GrowableBuffer extends CollectionBuilder {
    public Object[] elements;
    public int size;

    public boolean ready;

    public GrowableBuffer(int capacity) {
        this.elements = new Object[4];
        this.size = 0;
    }
}
