/*
 * A read-only window of length elements onto another ImmutableList starting at offset; indexes,
 * bounds and nested sublists are shifted into the delegate's index space, and the delegate's
 * backing array is shared.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableSubList extends ImmutableList {
    public final transient int length;
    public final  ImmutableList delegate;
    public final transient int offset;

    public ImmutableSubList(ImmutableList delegate, int offset, int length) {
        super();
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] getBackingArray() {
        return delegate.getBackingArray();
    }

    @Override
    public final Object get(int index) {
        // Bounds come from length, not the delegate, so index 0 maps to delegate index offset.
        IndexChecks.checkElementIndex(index, length, "index");
        return delegate.get(index + offset);
    }

    @Override
    public final int getStartIndex() {
        return delegate.getStartIndex() + offset;
    }

    @Override
    public final int getEndIndex() {
        // Example: delegate start 2, offset 3, length 4 gives end index 9.
        return delegate.getStartIndex() + offset + length;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
        int start = offset;
        // The nested window goes straight to the delegate, e.g. offset 3 and range 1 to 3 asks it
        // for 4 to 6.
        return delegate.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return length;
    }
}
