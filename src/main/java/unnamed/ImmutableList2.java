/*
 * Extends ImmutableList with internalArray, startIndex and endIndex, to which getBackingArray,
 * getStartIndex and getEndIndex delegate. In the base class internalArray is null and the index
 * methods throw. ArrayList2 overrides them to report its array, 0 and size, while ReverseList2
 * keeps the base versions. subList returns ImmutableSubList2 views, and reverseView returns
 * ReverseList2 views whose own reverseView gives back the forward list. List iterators are
 * WrappedList instances built with the starting index.
 */
package unnamed;

/**
 * Read-only list whose array-backed forms share their array: internalArray, startIndex and
 * endIndex tell the range of it they use. asImmutableList wraps an array without copying.
 * The list behaviour is ImmutableList's.
 */
public abstract class ImmutableList2<E> extends ImmutableList<E> {
    public static final ImmutableList2 EMPTY = new ArrayList2(EMPTY_ARRAY, 0);
    /**
     * A WrappedList over EMPTY at position 0. EMPTY_ITERATOR refers to this same object.
     */
    public static final ReadOnlyListIterator DEFAULT_ITERATOR = new WrappedList(EMPTY, 0);
    public static final ReadOnlyListIterator EMPTY_ITERATOR = DEFAULT_ITERATOR;

    public static ImmutableList2 asImmutableList(Object[] elements, int length) {
        return length == 0 ? EMPTY : new ArrayList2(elements, length);
    }

    public static <E> ImmutableList2<E> of(E element) {
        // Null is rejected first. The one-slot array is created here, so no caller holds a
        // reference through which it could be changed.
        EntryChecks.checkElementNotNull(element, 0);
        return asImmutableList(new Object[]{element}, 1);
    }

    public Object[] internalArray() {
        // Forms not backed by an array keep this null, and their startIndex and endIndex throw;
        // ReverseList2 is one of them.
        return null;
    }

    public int startIndex() {
        throw new UnsupportedOperationException();
    }

    public int endIndex() {
        throw new UnsupportedOperationException();
    }

    public final int internalArrayStart() {
        return startIndex();
    }

    public final int internalArrayEnd() {
        return endIndex();
    }

    @Override
    public Object[] getBackingArray() {
        return internalArray();
    }

    @Override
    public int getStartIndex() {
        return startIndex();
    }

    @Override
    public int getEndIndex() {
        return endIndex();
    }

    @Override
    public ImmutableList2<E> subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        return length == 0 ? EMPTY : new ImmutableSubList2(this, fromIndex, length);
    }

    /** The same elements in the opposite order, without copying. */
    public ImmutableList2<E> reverseView() {
        // A list of size 0 or 1 reads the same in both orders, so it is returned as is.
        return size() <= 1 ? this : new ReverseList2<>(this);
    }

    @Override
    public ReadOnlyListIterator listIterator(int index) {
        return new WrappedList(this, index);
    }

    /**
     * The list over the first size slots of an array.
     */
    public static final class ArrayList2<E> extends ImmutableList2<E> {
        public final transient Object[] array;
        public final transient int size;

        public ArrayList2(Object[] array, int size) {
            this.array = array;
            this.size = size;
        }

        @Override
        public E get(int index) {
            IndexChecks.checkElementIndex(index, this.size);
            return (E) this.array[index];
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public Object[] internalArray() {
            return this.array;
        }

        @Override
        public int startIndex() {
            return 0;
        }

        @Override
        public int endIndex() {
            return this.size;
        }

        @Override
        public int copyIntoArray(Object[] dst, int offset) {
            System.arraycopy(this.array, 0, dst, offset, this.size);
            return offset + this.size;
        }
    }

    /**
     * Reverse view of a list: index i reads forward's size - 1 - i.
     */
    public static final class ReverseList2<E> extends ImmutableList2<E> {
        public final ImmutableList2<E> forward;

        public ReverseList2(ImmutableList2<E> forward) {
            this.forward = forward;
        }

        @Override
        public E get(int index) {
            IndexChecks.checkElementIndex(index, size());
            // With size 4, index 0 reads forward's index 3 and index 3 reads forward's index 0.
            // The own-size check runs first, so an error reports the reversed index.
            return this.forward.get(size() - 1 - index);
        }

        @Override
        public int size() {
            return this.forward.size();
        }

        @Override
        public ImmutableList2<E> reverseView() {
            // Reversing twice gives back the original list rather than stacking another view on
            // top.
            return this.forward;
        }
    }
}
