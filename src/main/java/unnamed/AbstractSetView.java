package unnamed;

import java.util.Set;

/**
 * Size, emptiness and clear all go to the delegate, so clear empties the backing collection
 * itself.
 */
public abstract class AbstractSetView implements Set, MutableCollectionMarker {

    public final BackingCollection delegate;

    public AbstractSetView(BackingCollection delegate) {
        this.delegate = delegate;
    }

    public final BackingCollection getDelegate() {
        return this.delegate;
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    public int delegateSize() {
        return this.delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final int size() {
        // Final, so subclasses change the size by overriding delegateSize instead.
        return delegateSize();
    }

    @Override
    public Object[] toArray() {
        // Converts through this view, so its iterator decides the element order.
        return ArrayConversions.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        return ArrayConversions.toArray(this, array);
    }
}
