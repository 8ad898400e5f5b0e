/*
 * Immutable hash set backed by an open-addressing table. The of factories return the shared empty
 * set, a single-element set or a table-backed set. The multi-element path sizes the table with
 * chooseTableSize, drops duplicates while probing, and rebuilds with a smaller table when many
 * inputs were duplicates. Equality follows the Set contract, and asList caches its list view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class FrozenSet<E> extends ImmutableCollectionBase<E> implements Set<E> {
    public transient ImmutableList2 asListCache;

    @Override
    public abstract ReadOnlyIterator internalIterator();

    public static FrozenSet emptySet() {
        return SmallImmutableSet.EMPTY;
    }

    public static FrozenSet ofFido(Object fido) {
        return new SingleElementSet("FIDO");
    }

    public static FrozenSet of(Object o1, Object o2) {
        return of(2, o1, o2);
    }

    /**
     * Returns the smallest power of two that holds the size with a load of at most 0.7. Example: 5
     * starts from highestOneBit(4) = 4, doubles to 8, and 8 * 0.7 = 5.6 >= 5 returns 8; 6 goes on
     * to 16 since 5.6 < 6. Sizes from 751619276 upward get 2^30, and 2^30 or more logs an error
     * and returns 0.
     */
    public static int chooseTableSize(int setSize) {
        int tableSize = Math.max(setSize, 2);
        if (tableSize < 751619276) {
            int highestOneBit = Integer.highestOneBit(tableSize - 1);

            do {
                highestOneBit += highestOneBit;
            } while((double)highestOneBit * 0.7 < (double)tableSize);

            return highestOneBit;
        } else {
            if (tableSize < 1073741824) {
                return 1073741824;
            } else {
                Logger6.error("collection too large");
                return 0;
            }
        }
    }

    /**
     * Reuses inputs: distinct elements move to its front in first-seen order, the rest is nulled,
     * and the array may become the set's element array.
     */
    public static FrozenSet of(int nElements, Object... inputs) {
        switch (nElements) {
            case 0:
                return SmallImmutableSet.EMPTY;
            case 1:
                Object onlyElement = inputs[0];
                Objects.requireNonNull(onlyElement);
                return new SingleElementSet(onlyElement);
            default:
                int tableSize = chooseTableSize(nElements);
                Object[] table = new Object[tableSize];
                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;

                for(int i = 0; i < nElements; ++i) {
                    Object element = inputs[i];
                    EntryChecks.checkElementNotNull(element, i);
                    int hash = element.hashCode();

                    // Linear probing from the smeared hash, wrapping through the mask; meeting an
                    // equal element ends the probe without inserting, which is how duplicates are
                    // dropped.
                    for(int distance = Hashing.smear(hash); true; ++distance) {
                        int index = distance & mask;
                        Object existing = table[index];
                        if (existing == null) {
                            inputs[uniques++] = element;
                            table[index] = element;
                            hashCode += hash;
                            break;
                        }

                        if (existing.equals(element)) {
                            break;
                        }
                    }
                }

                // Example: of(3, a, b, a) leaves inputs as [a, b, null] with uniques = 2.
                Arrays.fill(inputs, uniques, nElements, (Object)null);
                if (uniques == 1) {
                    Object singleton = inputs[0];
                    Objects.requireNonNull(singleton);
                    return new SingleElementSet(singleton);
                } else if (chooseTableSize(uniques) < tableSize / 2) {
                    // Six inputs with two distinct values use a table of 16, but
                    // chooseTableSize(2) = 4 < 8, so the set is rebuilt with 4 slots; of(3, a, b,
                    // a) keeps its 8 slots, since 4 < 4 fails.
                    return of(uniques, inputs);
                } else {
                    Object[] elementsFinal = uniques <= 0 ? Arrays.copyOf(inputs, uniques) : inputs;
                    return new SmallImmutableSet(elementsFinal, hashCode, table, mask, uniques);
                }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Two partial views with different hash codes are unequal without any element comparison.
        if (object instanceof FrozenSet && this.isPartialView() && ((FrozenSet) object).isPartialView() && this.hashCode() != object.hashCode()) {
            return false;
        }
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set set = (Set) object;
            try {
                // Equal sizes plus containsAll in one direction prove equality, since a set holds
                // no duplicates.
                if (size() == set.size()) {
                    if (!containsAll(set)) {
                        return false;
                    }
                    return true;
                }
            } catch (NullPointerException | ClassCastException ignored) {
                // Sets whose elements cannot be compared count as unequal.
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashCodes.hashOfSet(this);
    }

    public boolean isPartialView() {
        return false;
    }

    /**
     * Builds the list view from toArray on the first call and returns the cached list afterwards.
     */
    public ImmutableList2 asList() {
        ImmutableList2 result = this.asListCache;
        if (result == null) {
            result = this.buildAsList();
            this.asListCache = result;
        }

        return result;
    }

    public ImmutableList2 buildAsList() {
        Object[] elements = this.toArray();
        ReadOnlyListIterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
        return ImmutableList2.asImmutableList(elements, elements.length);
    }
}
