/*
 * Read-only ListIterator over a ReadOnlyStringList. Navigation calls go to a list iterator of the
 * list's delegate, opened at the given index, and each returned element is cast to String. add,
 * set and remove throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator {

    public final ReadOnlyStringList list;

    /**
     * Kept as given; nextIndex and previousIndex report the delegate iterator's position, not this
     * field.
     */
    public final int index;

    public ListIterator iterator;

    public ReadOnlyStringListIterator(ReadOnlyStringList baseStringList, int index) {
        this.list = baseStringList;
        this.index = index;
        // Under the List contract, an index outside 0..size throws IndexOutOfBoundsException here.
        this.iterator = baseStringList.delegate.listIterator(index);
    }

    @Override
    public final void add(java.lang.Object value) {
        // The cast comes before the throw, so a non-String argument fails with ClassCastException
        // rather than UnsupportedOperationException.
        java.lang.String element = (java.lang.String) value;
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final java.lang.Object next() {
        return (java.lang.String) this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final java.lang.Object previous() {
        return (java.lang.String) this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public final void set(java.lang.Object value) {
        java.lang.String element = (java.lang.String) value;
        throw new java.lang.UnsupportedOperationException();
    }
}
