/*
 * List iterator base whose add and set always throw UnsupportedOperationException; both are final,
 * so subclasses cannot allow writes.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
