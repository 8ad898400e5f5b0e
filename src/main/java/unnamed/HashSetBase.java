package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Open-addressing hash set storage: one control byte per slot in metadata (below 128 full, holding
 * the low 7 hash bits; 128 empty; 254 deleted; 255 end) and the elements. capacity is the slot
 * count minus one, used as the probe mask. Subclasses change it.
 */
public abstract class HashSetBase {
    public long[] metadata = androidx.collection.ScatterMapKt.EmptyGroup;
    public Object[] elements = androidx.collection.internal.ContainerHelpersKt.EMPTY_OBJECTS;
    public int capacity;
    public int size;

    public HashSetBase(DefaultConstructorMarker marker) {
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final int getSize() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    /** True when slot index holds an element. */
    public final boolean isFull(int index) {
        return ((this.metadata[index >> 3] >> ((index & 7) << 3)) & 0xffL) < 128L;
    }

    /** Slot of element, or -1. */
    public final int findElementIndex(Object element) {
        if (this.capacity == 0) {
            return -1;
        }
        int hash = (element != null ? element.hashCode() : 0) * -862048943;
        int mixed = hash ^ hash << 16;
        int tag = mixed & 127;
        int mask = this.capacity;
        int index = (mixed >>> 7) & mask;
        int step = 0;
        while (true) {
            int word = index >> 3;
            int shift = (index & 7) << 3;
            long group = this.metadata[word + 1] << 64 - shift & (long) (-shift) >> 63 | this.metadata[word] >>> shift;
            long matches = tag * 72340172838076673L ^ group;
            for (long candidates = ~matches & matches - 72340172838076673L & -9187201950435737472L; candidates != 0L; candidates &= candidates - 1L) {
                int slot = (Long.numberOfTrailingZeros(candidates) >> 3) + index & mask;
                if (Objects2.areEqual(this.elements[slot], element)) {
                    return slot;
                }
            }
            if ((group & ~group << 6 & -9187201950435737472L) != 0L) {
                return -1;
            }
            step += 8;
            index = index + step & mask;
        }
    }

    public final boolean contains(Object element) {
        return findElementIndex(element) >= 0;
    }
}
