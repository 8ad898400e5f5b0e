/*
 * A read-only view of size elements of a parent ImmutableList2 starting at offset, sharing the
 * parent's backing array. Indexes are bounds-checked against this view's size, then shifted by
 * offset before reaching the parent.
 */
package unnamed;

public final class ImmutableSubList2 extends ImmutableList2 {
    public final ImmutableList2 parent;

    public final transient int offset;
    public final transient int size;

    public ImmutableSubList2(ImmutableList2 parent, int offset, int size) {
        this.parent = parent;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, size, "index");
        // With offset 2 and size 3, get(1) passes the check and returns parent.get(3).
        return this.parent.get(i + offset);
    }

    @Override
    public final int endIndex() {
        return this.parent.startIndex() + this.offset + this.size;
    }

    @Override
    public final int startIndex() {
        return this.parent.startIndex() + this.offset;
    }

    @Override
    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    @Override
    public final ImmutableList2 subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size);
        // Translating the range into parent indexes lets the parent build the new view instead of
        // wrapping this one.
        int start = offset;
        return parent.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
