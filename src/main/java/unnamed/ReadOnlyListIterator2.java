/*
 * Base for list iterators that forbid changes: add and set always throw
 * UnsupportedOperationException and are final.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator2<T> extends ReadOnlyIterator2<T> implements ListIterator<T> {
    @Override
    public final void add(T element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(T element) {
        throw new UnsupportedOperationException();
    }
}
