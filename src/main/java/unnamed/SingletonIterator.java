/*
 * Yields its single value once and then reports no more elements; a second next() throws
 * NoSuchElementException. The value may be null.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Iterator over one element.
 */
public final class SingletonIterator<E> extends ReadOnlyIterator<E> {
    public final E value;
    public boolean done;

    public SingletonIterator(E value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !this.done;
    }

    @Override
    public E next() {
        if (this.done) {
            throw new NoSuchElementException();
        }
        this.done = true;
        return this.value;
    }
}
