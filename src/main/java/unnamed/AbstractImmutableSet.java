/*
 * A read-only set base: equality compares size and containment with any Set, hashing goes to
 * HashCodes.hashOfSet, and iteration walks an ImmutableList copy of the elements that is built
 * once from toArray and then kept in cache.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractImmutableSet extends ImmutableCollectionBase implements Set {
    public transient ImmutableList cache;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof Set && object instanceof Set) {
            Set<?> set = (Set<?>) object;
            try {
                // Equal sizes plus containsAll mean the same elements; a NullPointerException or
                // ClassCastException thrown while checking the other set counts as not equal.
                return size() == set.size() && containsAll(set);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return HashCodes.hashOfSet(this);
    }

    public final ImmutableList getImmutableCopy() {
        ImmutableList immutableList = this.cache;
        // The copy is built on first use and reused after that; cache is transient, so a
        // deserialized set builds it again.
        if (immutableList == null) {
            immutableList = this.buildImmutableCopy();
            this.cache = immutableList;
        }
        return immutableList;
    }

    public ImmutableList buildImmutableCopy() {
        Object[] elements = this.toArray();
        return ImmutableList.asImmutableList(elements, elements.length);
    }

    /** Elements in the order of the list copy. */
    @Override
    public ReadOnlyIterator internalIterator() {
        return getImmutableCopy().listIterator(0);
    }

    /** True when hashCode returns a stored value rather than computing it. */
    public boolean hasCachedHashCode() {
        return false;
    }
}
