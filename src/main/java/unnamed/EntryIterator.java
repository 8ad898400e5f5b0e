/*
 * Walks all entries of an owner: first every entry of its map, then its entry list from the last
 * index down to 0. The list count is taken once at construction. hasNext stops the list part if
 * the list has since shrunk below that count. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public int remaining;
    public final IterableSource owner;
    /**
     * Created on first use by getMapIterator and then reused, so the map is iterated only once.
     */
    public Iterator mapIterator;

    public EntryIterator(IterableSource owner) {
        this.owner = owner;
        this.remaining = IterableSource.getEntryList(this.owner).size();
    }

    public final Iterator getMapIterator() {
        if (this.mapIterator == null) {
            this.mapIterator = IterableSource.getEntryMap(this.owner).entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        // The list part counts only while remaining is between 1 and the list's current size. With
        // 3 list entries it yields indices 2, 1 and 0, then stops.
        return this.remaining > 0 && this.remaining <= IterableSource.getEntryList(this.owner).size() || this.getMapIterator().hasNext();
    }

    @Override
    public final Object next() {
        if (this.getMapIterator().hasNext()) {
            return (Map.Entry)this.getMapIterator().next();
        }
        // Pre-decrement: with remaining 3, this reads index 2 and leaves remaining at 2.
        return (Map.Entry)IterableSource.getEntryList(this.owner).get(--this.remaining);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
