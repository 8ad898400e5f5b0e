/*
 * Iterable over an IterableSource that returns a new EntryIterator on the same source for each
 * iterator() call.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable extends AbstractIterable {
    public final IterableSource source;

    public SourceIterable(IterableSource iterableSource) {
        super(iterableSource, null);
        this.source = iterableSource;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this.source);
    }
}
