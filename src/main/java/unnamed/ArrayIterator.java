/*
 * Walks an object array from first to last slot as a read-only Iterator, with index holding the
 * next slot to return.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator, KMappedMarker {
    public final Object[] array;
    public int index;

    public ArrayIterator(Object[] array) {
        // getClass() throws NullPointerException for a null array, so construction fails at once.
        array.getClass();
        this.array = array;
    }

    public boolean hasNext() {
        return index < array.length;
    }

    public Object next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException poEx) {
            // Undo the post-increment so repeated calls past the end keep index at array.length.
            --index;
            throw new NoSuchElementException(poEx.getMessage());
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
