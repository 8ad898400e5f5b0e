/*
 * Walks a fixed-size sequence forward and backward with a cursor, leaving element access to
 * elementAt in subclasses.
 */
package unnamed;

public abstract class IndexedListIterator extends ReadOnlyListIterator {
    public final int size;

    /**
     * Index of the element that next returns; previous steps it back first. With size 3 and cursor
     * 3, hasNext is false and previous returns elementAt(2), leaving cursor at 2.
     */
    public int cursor;

    public abstract Object elementAt(int index);

    public IndexedListIterator(int size, int position) {
        IndexChecks.checkPositionIndex(position, size, "index");
        this.size = size;
        this.cursor = position;
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            return elementAt(cursor++);
        }
        NoSuchElements.throwEmpty();
        return null;
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            return elementAt(--cursor);
        }
        NoSuchElements.throwEmpty();
        return null;
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }
}
