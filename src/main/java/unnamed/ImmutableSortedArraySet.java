/*
 * Immutable sorted set stored as an ImmutableList2 that is already ordered by its comparator, so
 * every lookup is a binary search over that list. Range views turn element bounds into list
 * indices through lowerBoundIndex and upperBoundIndex, and subSetByIndex then wraps the matching
 * subList under the same comparator. Descending views pair reverseView with the reversed
 * comparator. Equality and containsAll use an ordered merge walk when the other set shares the
 * comparator, and fall back to element-by-element checks otherwise.
 */
package unnamed;



import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class ImmutableSortedArraySet extends SortedImmutableSet {
    public static final ImmutableSortedArraySet EMPTY;
    public final transient ImmutableList2 elements;

    static {
        // reading the field makes sure ImmutableList2 is initialized first
        ReadOnlyListIterator unusedIterator = ImmutableList2.DEFAULT_ITERATOR;
        EMPTY = new ImmutableSortedArraySet(ImmutableList2.EMPTY, NaturalOrdering.INSTANCE);
    }

    /**
     * The list must already be sorted by the comparator and hold no duplicates. Nothing here
     * checks that, and binarySearch results are undefined otherwise.
     */
    public ImmutableSortedArraySet(ImmutableList2 list, Comparator comparator) {
        super(comparator);
        this.elements = list;
    }

    @Override
    public final SortedImmutableSet createHeadSet(Object element, boolean inclusive) {
        // Example with [10, 20, 30]: headSet(20, true) finds index 1 and upperBoundIndex gives 2,
        // so the view is [10, 20]; with exclusive bounds it is [10].
        return subSetByIndex(0, upperBoundIndex(element, inclusive));
    }

    @Override
    public final SortedImmutableSet createSubSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        // Takes the tail first, then the head of that view. An inverted range such as 30 to 10
        // first gives [30], then index 0 to 0, which is an empty set rather than an error.
        return createTailSet(fromElement, fromInclusive).createHeadSet(toElement, toInclusive);
    }

    @Override
    public final SortedImmutableSet createTailSet(Object element, boolean inclusive) {
        return subSetByIndex(lowerBoundIndex(element, inclusive), this.elements.size());
    }

    /**
     * Returns the exclusive end index for a head set. A missing element yields its insertion
     * point: for 25 in [10, 20, 30], binarySearch returns -3, and ~(-3) is 2.
     */
    public final int upperBoundIndex(Object element, boolean inclusive) {
        Objects.requireNonNull(element);
        int index = Collections.binarySearch(this.elements, element, this.comparator);
        return index >= 0 ? inclusive ? index + 1 : index : ~index;
    }

    /**
     * Returns the start index for a tail set: the element's own index when inclusive, the next
     * index when exclusive, or the insertion point when the element is absent.
     */
    public final int lowerBoundIndex(Object element, boolean inclusive) {
        Objects.requireNonNull(element);
        int index = Collections.binarySearch(this.elements, element, this.comparator);
        if (index < 0) {
            return ~index;
        }
        return inclusive ? index : index + 1;
    }

    /**
     * A full range returns this instance and an empty or inverted range returns an empty set with
     * the same comparator; any other range wraps a subList.
     */
    public final ImmutableSortedArraySet subSetByIndex(int from, int to) {
        if (from == 0 && to == this.elements.size()) {
            return this;
        }
        if (from < to) {
            return new ImmutableSortedArraySet(this.elements.subList(from, to), this.comparator);
        }
        return SortedImmutableSet.emptySet(this.comparator);
    }

    @Override
    public final Iterator iterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final ReadOnlyIterator descendingIterator() {
        return this.elements.reverseView().listIterator(0);
    }

    @Override
    public final SortedImmutableSet createDescendingSet() {
        // The reversed comparator matches the reversed list, so binary searches on the descending
        // set stay valid.
        Comparator reversedComparator = Collections.reverseOrder(this.comparator);
        return isEmpty() ? SortedImmutableSet.emptySet(reversedComparator) : new ImmutableSortedArraySet(this.elements.reverseView(), reversedComparator);
    }

    @Override
    public final Object first() {
        if (!isEmpty()) {
            return this.elements.get(0);
        }
        NoSuchElements.fail();
        return null;
    }

    @Override
    public final Object last() {
        if (!isEmpty()) {
            ImmutableList2 list = this.elements;
            return list.get(list.size() - 1);
        }
        NoSuchElements.fail();
        return null;
    }

    @Override
    public final Object ceiling(Object target) {
        int index = lowerBoundIndex(target, true);
        // Null when every element is below target.
        if (index == this.elements.size()) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final boolean contains(Object element) {
        // Null is never contained. A ClassCastException from comparing an incompatible element is
        // swallowed, so that case also yields false.
        if (element != null) {
            try {
                if (Collections.binarySearch(this.elements, element, this.comparator) >= 0) {
                    return true;
                }
            } catch (ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        if (collection instanceof SetCollection) {
            collection = ((SetCollection) collection).asSet();
        }
        // Only a collection that ComparatorChecks reports as sharing this comparator, and that
        // holds at least two elements, takes the merge walk below. All others go through the
        // superclass check.
        if (!ComparatorChecks.hasSameComparator(this.comparator, collection) || collection.size() <= 1) {
            return super.containsAll(collection);
        }
        Iterator elementIterator = this.elements.listIterator(0);
        Iterator<?> otherIterator = collection.iterator();
        // Reached only when the other side has two or more elements, so an empty set here cannot
        // contain them.
        if (!elementIterator.hasNext()) {
            return false;
        }
        Object next = otherIterator.next();
        Object next2 = elementIterator.next();
        // Walks both sequences in order. A smaller element of this set advances this side, a match
        // advances the other side, and a larger one means the other element is absent. For [1, 3,
        // 5] against [3, 5], 1 is skipped and 3 and 5 match, giving true; against [2, 3], 3 passes
        // 2, giving false.
        while (true) {
            try {
                int compare = this.comparator.compare(next2, next);
                if (compare < 0) {
                    if (!elementIterator.hasNext()) {
                        return false;
                    }
                    next2 = elementIterator.next();
                } else {
                    if (compare != 0) {
                        return false;
                    }
                    if (!otherIterator.hasNext()) {
                        return true;
                    }
                    next = otherIterator.next();
                }
            } catch (NullPointerException | ClassCastException unused) {
                // Null or foreign elements in the other collection make the comparator throw,
                // which counts as not contained.
                return false;
            }
        }
    }

    @Override
    public final Object floor(Object target) {
        // Last element at or below target; -1 means none exists.
        int index = upperBoundIndex(target, true) - 1;
        if (index == -1) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set set = (Set) other;
        // Sizes are compared first, so under a different comparator an equal-size containsAll is
        // enough to prove set equality.
        if (this.elements.size() != set.size()) {
            return false;
        }
        if (isEmpty()) {
            return true;
        }
        if (!ComparatorChecks.hasSameComparator(this.comparator, set)) {
            return containsAll(set);
        }
        // With the same comparator both sets iterate in the same order, so a compare of zero at
        // every position proves equality. A shorter other iterator throws NoSuchElementException,
        // which yields false.
        Iterator otherIterator = set.iterator();
        try {
            Iterator elementIterator = this.elements.listIterator(0);
            while (elementIterator.hasNext()) {
                Object element = elementIterator.next();
                Object next = otherIterator.next();
                if (next == null || this.comparator.compare(element, next) != 0) {
                    return false;
                }
            }
            return true;
        } catch (ClassCastException | NoSuchElementException unused) {
            return false;
        }
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        return this.elements.copyIntoArray(array, offset);
    }

    @Override
    public final Object higher(Object target) {
        // First element strictly above target; size() means none.
        int index = lowerBoundIndex(target, false);
        if (index == this.elements.size()) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final ImmutableList2 elementList() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return this.elements.internalArrayStart();
    }

    @Override
    public final int internalArrayEnd() {
        return this.elements.internalArrayEnd();
    }

    @Override
    public final Object[] internalArray() {
        return this.elements.internalArray();
    }

    @Override
    public final ReadOnlyIterator listIterator2() {
        return this.elements.listIterator(0);
    }

    @Override
    public final Object lower(Object target) {
        // Last element strictly below target; -1 means none.
        int index = upperBoundIndex(target, false) - 1;
        if (index == -1) {
            return null;
        }
        return this.elements.get(index);
    }

    @Override
    public final int size() {
        return this.elements.size();
    }
}
