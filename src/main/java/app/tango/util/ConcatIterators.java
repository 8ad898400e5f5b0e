/*
 * Flattens an iterator of iterators into one sequence, pulling the next inner iterator only when
 * the current one runs out.
 */
package app.tango.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Joins iterators: the result walks each inner iterator of the source in turn.
 */
public final class ConcatIterators implements Iterator {
    public final Iterator source;
    /**
     * Starts empty, so the first hasNext call pulls from source.
     */
    public Iterator current = Collections.emptyIterator();

    public ConcatIterators(Iterator source) {
        this.source = source;
    }

    public static Iterator wrapIterable(Iterable iterators) {
        return wrap(iterators.iterator());
    }

    public static Iterator wrap(Iterator iterators) {
        return new ConcatIterators(iterators);
    }

    @Override
    public boolean hasNext() {
        // Loops past empty inner iterators; each element of source must be an Iterator, or the
        // cast fails.
        while (!current.hasNext()) {
            if (!source.hasNext()) {
                return false;
            }
            current = (Iterator) source.next();
        }
        return true;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }
}
