/*
 * Base for read-only collections: every mutator is final and throws UnsupportedOperationException,
 * and subclasses supply size, contains and an iterator. Array export goes through toArray(T[]). It
 * copies a slice of the backing array when a subclass exposes one, and otherwise fills the target
 * by walking internalIterator through copyIntoArray.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableCollectionBase<E> extends AbstractCollection<E> implements Serializable {
    /**
     * Passed by toArray() so that the result is a fresh Object[] sized to the collection.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public abstract boolean contains(Object object);

    public abstract ReadOnlyIterator<E> internalIterator();

    /**
     * Writes from dst[offset] on and returns the index just past the last element written, so dst
     * must have room for size() elements from offset.
     */
    public int copyIntoArray(Object[] dst, int offset) {
        Iterator iterator = this.internalIterator();

        int i;
        for(i = offset; iterator.hasNext(); ++i) {
            E e = (E)iterator.next();
            dst[i] = e;
        }

        return i;
    }

    /**
     * Called only when getBackingArray returns non-null, so a subclass that exposes an array must
     * override both index methods.
     */
    public int getEndIndex() {
        throw new UnsupportedOperationException();
    }

    public int getStartIndex() {
        throw new UnsupportedOperationException();
    }

    /**
     * Null means there is no shared array, which sends toArray down the iterator path.
     */
    public Object[] getBackingArray() {
        return null;
    }

    @Override
    public final boolean add(E obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> coll) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator<E> spliterator() {
        // Builds the spliterator from this collection's size and iterator, with fixed
        // characteristic flags.
        return Spliterators.spliterator(this, 1296);
    }

    @Override
    public final Object[] toArray() {
        return this.toArray(EMPTY_ARRAY);
    }

    @Override
    public final <T> T[] toArray(T[] other) {
        Objects.requireNonNull(other);
        int size = this.size();
        Object[] result;
        // Example with size 3: a length-0 argument becomes a new length-3 array of the same
        // runtime type and is filled. A length-5 argument is filled in place, with index 3 set to
        // null to mark the end.
        if (other.length < size) {
            Object[] unwrapped = this.getBackingArray();
            if (unwrapped != null) {
                result = Arrays.copyOfRange(unwrapped, this.getStartIndex(), this.getEndIndex(), other.getClass());
                return (T[]) result;
            }

            other = other.length == 0 ? other : Arrays.copyOf(other, 0);
            other = (T[]) Arrays.copyOf((Object[])other, size);
        } else if (other.length > size) {
            other[size] = null;
        }

        this.copyIntoArray(other, 0);
        return other;
    }
}
