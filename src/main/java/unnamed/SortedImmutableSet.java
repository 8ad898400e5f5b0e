/*
 * Implements the NavigableSet range methods on top of the abstract create methods, with the
 * standard defaults: headSet excludes its bound, tailSet includes it, and subSet is half-open. The
 * descending view is built on first request and then reused. Lookups and iteration come from
 * subclasses through elementList, the internal array and its bounds, and listIterator2. The poll
 * methods always throw, because the set can't be changed.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NavigableSet;
import java.util.SortedSet;

/**
 * Read-only navigable set kept in comparator order. Subclasses give the range views (createHeadSet,
 * createTailSet, createSubSet, createDescendingSet) and the lookups.
 */
public abstract class SortedImmutableSet extends FrozenSet<Object> implements NavigableSet<Object> {
    public final Comparator comparator;
    /**
     * Cache for descendingSet; it is transient, so it is not serialized and is rebuilt on demand.
     */
    public transient SortedImmutableSet descendingSet;

    public SortedImmutableSet(Comparator comparator) {
        this.comparator = comparator;
    }

    /** The empty set for comparator: the shared one for natural ordering. */
    public static ImmutableSortedArraySet emptySet(Comparator comparator) {
        // Natural ordering reuses the shared empty instance; any other comparator gets a new empty
        // set so that comparator() still returns it.
        if (NaturalOrdering.INSTANCE.equals(comparator)) {
            return ImmutableSortedArraySet.EMPTY;
        }
        return new ImmutableSortedArraySet(ImmutableList2.EMPTY, comparator);
    }

    public abstract SortedImmutableSet createHeadSet(Object element, boolean inclusive);

    public abstract SortedImmutableSet createSubSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive);

    public abstract SortedImmutableSet createTailSet(Object element, boolean inclusive);

    public abstract SortedImmutableSet createDescendingSet();

    @Override
    public abstract Iterator descendingIterator();

    public abstract ImmutableList2 elementList();

    public abstract int internalArrayStart();

    public abstract int internalArrayEnd();

    public abstract Object[] internalArray();

    public abstract ReadOnlyIterator listIterator2();

    @Override
    public ReadOnlyIterator internalIterator() {
        // Iteration goes through the list iterator, in comparator order.
        return listIterator2();
    }

    @Override
    public Comparator comparator() {
        return this.comparator;
    }

    @Override
    public NavigableSet headSet(Object toElement, boolean inclusive) {
        return createHeadSet(toElement, inclusive);
    }

    @Override
    public SortedSet headSet(Object toElement) {
        // The default head view excludes toElement, as SortedSet specifies.
        return headSet(toElement, false);
    }

    @Override
    public NavigableSet tailSet(Object fromElement, boolean inclusive) {
        return createTailSet(fromElement, inclusive);
    }

    @Override
    public SortedSet tailSet(Object fromElement) {
        // The default tail view includes fromElement, as SortedSet specifies.
        return tailSet(fromElement, true);
    }

    @Override
    public NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        // Inverted bounds are rejected, so under natural order subSet(5, 3) throws; equal bounds
        // are allowed.
        if (this.comparator.compare(fromElement, toElement) > 0) {
            throw new IllegalArgumentException();
        }
        return createSubSet(fromElement, fromInclusive, toElement, toInclusive);
    }

    @Override
    public SortedSet subSet(Object fromElement, Object toElement) {
        // Half-open [from, to): on 1..5, subSet(1, 4) gives 1, 2, 3.
        return subSet(fromElement, true, toElement, false);
    }

    @Override
    public NavigableSet descendingSet() {
        SortedImmutableSet result = this.descendingSet;
        // Built on first request and returned from the field on every later call.
        if (result == null) {
            result = createDescendingSet();
            this.descendingSet = result;
        }
        return result;
    }

    @Override
    public final Object pollFirst() {
        // Removal is unsupported, and the method is final so no subclass can allow it.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object pollLast() {
        throw new UnsupportedOperationException();
    }
}
