/*
 * Base list iterator that refuses add and set by throwing UnsupportedOperationException; both
 * methods are final, so subclasses cannot restore them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator3 extends ReadOnlyIterator implements ListIterator {
    @Override // java.util.ListIterator
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
