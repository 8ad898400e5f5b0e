/*
 * A read-only, random-access list over an enum array in which each constant can be found only at
 * the index equal to its ordinal. indexOf, lastIndexOf and contains first reject non-enum
 * arguments. The typed variants then probe the single slot at the ordinal and compare by identity,
 * so each lookup takes constant time.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class ImmutableEnumList extends BaseReadOnlyList implements IndexedEnumCollection, RandomAccess, Serializable {

    public final Enum[] entries;

    public ImmutableEnumList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof Enum)) {
            return -1;
        }
        return indexOfEnum((Enum) object);
    }

    public int indexOfEnum(Enum e) {
        // Calling getClass() on a null argument throws NullPointerException before ordinal() is
        // reached.
        e.getClass();
        int ordinal = e.ordinal();
        return ((Enum) ProbeUtil.getOrNull(this.entries, ordinal)) == e ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof Enum)) {
            return -1;
        }
        return lastIndexOfEnum((Enum) object);
    }

    public int lastIndexOfEnum(Enum e) {
        e.getClass();
        // A constant is only ever looked for at its ordinal, so its last index is the same as its
        // first.
        return indexOfEnum(e);
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof Enum)) {
            return false;
        }
        return containsEnum((Enum) object);
    }

    public boolean containsEnum(Enum e) {
        e.getClass();
        int ordinal = e.ordinal();
        return ((Enum) ProbeUtil.getOrNull(this.entries, ordinal)) == e;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public Enum get(int index) {
        BaseReadOnlyList.Companion.checkElementIndex(index, entries.length);
        return this.entries[index];
    }

}
