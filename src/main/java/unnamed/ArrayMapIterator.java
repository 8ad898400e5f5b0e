/*
 * Read-only iterator base that walks a flat Object array up to an end index. Subclasses point it
 * at a buffer with reset or setState, step with advance or skipPair, and read through
 * currentElement or currentEntry.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

public abstract class ArrayMapIterator implements Iterator, KMappedMarker {
    public int end;
    public int index;
    /**
     * Starts on the empty node's buffer, so the array is non-null before reset or setState is
     * called.
     */
    public Object[] array = ArrayMapNode.EMPTY.get().getBuffer();

    public final Object[] getArray() {
        return this.array;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isInRange() {
        return this.index < this.end;
    }

    public final boolean isValidPosition() {
        Checks3.check(this.index >= this.end);
        return this.index < this.array.length;
    }

    @Override
    public boolean hasNext() {
        return isInRange();
    }

    @Override
    public void remove() {
        // Removal always throws, so callers cannot change the backing array through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void reset(Object[] buffer, int size) {
        setState(buffer, size, 0);
    }

    public final void setState(Object[] array, int end, int index) {
        this.array = array;
        this.end = end;
        this.index = index;
    }

    public final Object currentElement() {
        Checks3.check(isInRange());
        return this.array[this.index];
    }

    public final ArrayMapNode currentEntry() {
        Checks3.check(isValidPosition());
        return (ArrayMapNode) this.array[this.index];
    }

    public final void skipPair() {
        Checks3.check(isInRange());
        // Steps over two slots at once; for example, index 4 becomes 6.
        this.index += 2;
    }

    public final void advance() {
        Checks3.check(isValidPosition());
        this.index++;
    }

}
