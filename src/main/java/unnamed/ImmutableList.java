/*
 * A read-only List built on two abstract members, get and size. The base class derives search,
 * iteration, sub-lists, copying, equality and hashing from them, and every mutator throws.
 * construct null-checks elements before handing them to asImmutableList. A zero length always
 * returns the shared EMPTY instance. RegularImmutableList is the array-backed form: it reads the
 * first size slots of an array it does not copy.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only list. asImmutableList wraps the first length slots of an array without copying, so
 * the array must not be changed afterwards.
 */
public abstract class ImmutableList<E> extends ImmutableCollectionBase<E> implements List<E>, RandomAccess {
    /**
     * Shared instance that asImmutableList and subList return for every zero-length result.
     */
    public static final ImmutableList EMPTY = new RegularImmutableList(EMPTY_ARRAY, 0);

    public static ImmutableList asImmutableList(Object[] elements, int length) {
        return length == 0 ? EMPTY : new RegularImmutableList(elements, length);
    }

    /**
     * Rejects a null in any of the first length slots, passing its position i to the check;
     * asImmutableList by itself checks nothing.
     */
    public static ImmutableList construct(Object[] elements, int length) {
        for (int i = 0; i < length; i++) {
            EntryChecks.checkElementNotNull(elements[i], i);
        }
        return asImmutableList(elements, length);
    }

    @Override
    public abstract E get(int index);

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        // For size 5, subList(1, 3) gives length 2, which is neither the full size nor zero, so a
        // view starting at index 1 is built. subList(0, 5) returns this list itself.
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        return length == 0 ? EMPTY : new ImmutableSubList(this, fromIndex, length);
    }

    @Override
    public int indexOf(Object object) {
        // A null argument is never searched for, so indexOf(null), and through it contains(null),
        // returns -1.
        if (object != null) {
            for (int i = 0, n = size(); i < n; i++) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object object) {
        if (object != null) {
            // Scans from the last index down, so the highest matching position is returned.
            for (int i = size() - 1; i >= 0; i--) {
                if (object.equals(get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        // The iterator reads each element through this list's get, so it works for any subclass,
        // including sub-list views.
        return new IndexedListIterator2(size(), index) {
            @Override
            public Object get(int n) {
                return ImmutableList.this.get(n);
            }
        };
    }

    @Override
    public ReadOnlyListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyIterator iterator() {
        return listIterator(0);
    }

    @Override
    public ReadOnlyIterator internalIterator() {
        return listIterator(0);
    }

    @Override
    public int copyIntoArray(Object[] dst, int offset) {
        // Copies through get and returns the next free offset: size 3 written at offset 2 fills
        // dst[2..4] and returns 5.
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E set(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equal to any List with the same elements in the same order, not only to other
        // ImmutableLists.
        if (!(object instanceof List)) {
            return false;
        }
        List other = (List) object;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (!Equality.areEqual(get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (int i = 0, n = size(); i < n; i++) {
            // Follows the java.util.List hashCode formula, so this list and an equal list of
            // another type hash alike.
            hash = 31 * hash + get(i).hashCode();
        }
        return hash;
    }

    /**
     * The list over the first size slots of an array.
     */
    public static final class RegularImmutableList extends ImmutableList {
        public final transient Object[] array;
        public final transient int size;

        public RegularImmutableList(Object[] array, int size) {
            this.array = array;
            this.size = size;
        }

        @Override
        public Object get(int index) {
            // The bound is size, not array.length, so slots past size cannot be read even when the
            // array is longer.
            IndexChecks.checkElementIndex(index, this.size);
            return this.array[index];
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public Object[] getBackingArray() {
            return this.array;
        }

        @Override
        public int getStartIndex() {
            return 0;
        }

        @Override
        public int getEndIndex() {
            return this.size;
        }

        @Override
        public int copyIntoArray(Object[] dst, int offset) {
            // Copies the first size slots straight from the array instead of looping through get.
            System.arraycopy(this.array, 0, dst, offset, this.size);
            return offset + this.size;
        }
    }
}
