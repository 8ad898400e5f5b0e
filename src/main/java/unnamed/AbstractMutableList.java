/*
 * Every change method here checks the flag before delegating to AbstractList, whose element-level
 * paths land in the subclass's add and remove by index.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/**
 * List that can be frozen: after makeImmutable every change throws UnsupportedOperationException.
 * Subclasses call ensureMutable before each change.
 */
public abstract class AbstractMutableList extends AbstractList implements RandomAccess {
    /**
     * Public, so code outside can also read or set it; ensureMutable checks this value.
     */
    public boolean isMutable;

    public AbstractMutableList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public AbstractMutableList() {
        this(true);
    }

    public boolean isMutable() {
        return this.isMutable;
    }

    /**
     * No method here sets the flag back to true.
     */
    public final void makeImmutable() {
        this.isMutable = false;
    }

    public void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    /** A mutable copy with room for capacity elements. */
    public abstract AbstractMutableList mutableCopyWithCapacity(int capacity);

    @Override
    public boolean add(Object element) {
        ensureMutable();
        return super.add(element);
    }

    @Override
    public boolean addAll(Collection collection) {
        ensureMutable();
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection collection) {
        ensureMutable();
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public boolean remove(Object element) {
        ensureMutable();
        // The check comes first, so a frozen list throws even when the element is absent; only the
        // first equal element is removed, through the subclass's remove(int).
        int index = indexOf(element);
        if (index == -1) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any List can be equal, whatever its class; AbstractList.equals then compares the
        // elements in order.
        if (!(other instanceof List)) {
            return false;
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Kept with equals, so equal lists of any List class share a hash code.
        return super.hashCode();
    }
}
