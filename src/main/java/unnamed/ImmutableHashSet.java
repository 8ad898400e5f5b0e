/*
 * Immutable hash set that keeps its members twice: in elements, in order, for copying and
 * iteration, and in an open-addressed table for membership checks. The hash code is computed ahead
 * and stored, so hashCode just returns it and hasCachedHashCode reports true. Iteration runs over
 * an immutable list built from elements and size.
 */
package unnamed;

import java.util.Iterator;

public final class ImmutableHashSet extends AbstractImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * The shared empty set has a zero-length table, which makes contains return false without
     * probing.
     */
    public static final ImmutableHashSet EMPTY = new ImmutableHashSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    public final transient Object[] elements;
    public final transient int hash;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public ImmutableHashSet(Object[] elements, int hash, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    // Copies the elements to dst from offset on and returns the index just past them
    @Override
    public final int copyIntoArray(Object[] dst, int offset) {
        // Only the first size entries of elements are copied; dst must have room for size slots
        // from offset onward.
        int size = this.size;
        System.arraycopy(this.elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public final boolean contains(Object element) {
        // null is never reported as a member.
        if (element != null) {
            Object[] table = this.table;
            if (table.length != 0) {
                int smear = Hashing.smear(element.hashCode());
                // Linear probing over the hash table until an empty slot is hit
                while (true) {
                    // The loop stops only at a match or a null slot, so the table must keep at
                    // least one null entry. Each step masks i + 1 again, which keeps the probe
                    // within the range that mask allows.
                    int i = smear & this.mask;
                    Object candidate = table[i];
                    if (candidate != null) {
                        if (candidate.equals(element)) {
                            return true;
                        }
                        smear = i + 1;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final Iterator iterator() {
        return getImmutableCopy().listIterator(0);
    }

    @Override
    public final int getStartIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.size;
    }

    @Override
    public final Object[] getBackingArray() {
        return this.elements;
    }

    @Override
    public final ImmutableList buildImmutableCopy() {
        return ImmutableList.construct(this.elements, this.size);
    }

    @Override
    public final boolean hasCachedHashCode() {
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
