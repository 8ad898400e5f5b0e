/*
 * A read-only iterator over the owner's delegate collection, which is taken once at construction;
 * each element is cast to String, and remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class StringSetIterator implements Iterator {
    public final ReadOnlyStringList owner;
    public Iterator iterator;

    public StringSetIterator(ReadOnlyStringList owner) {
        this.owner = owner;
        this.iterator = owner.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
