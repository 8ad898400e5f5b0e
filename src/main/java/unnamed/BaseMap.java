package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Open-addressing int-to-int map storage: one control byte per slot in control (below 128 full,
 * holding the low 7 hash bits; 128 empty; 254 deleted; 255 end), keys and values in parallel
 * arrays. capacity is the slot count minus one, used as the probe mask. Subclasses insert.
 */
public abstract class BaseMap {
    public long[] control = androidx.collection.ScatterMapKt.EmptyGroup;
    public int[] keys = new int[0];
    public int[] values = new int[0];
    public int capacity;
    public int size;

    public BaseMap(DefaultConstructorMarker marker) {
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

    /** Slot of key, or -1. */
    public final int findKeyIndex(int key) {
        if (this.capacity == 0) {
            return -1;
        }
        int c = Integer.hashCode(key) * (-862048943);
        int hs = c ^ (c << 16);
        int h2 = hs & 0x7f;
        int mask = this.capacity;
        int index = (hs >>> 7) & mask;
        int step = 0;
        while (true) {
            int group = index >> 3;
            int bitIndex = (index & 7) << 3;
            long bits = ((this.control[group + 1] << (64 - bitIndex)) & (-(long) bitIndex >> 63)) | (this.control[group] >>> bitIndex);
            long match = bits ^ (h2 * 72340172838076673L);
            for (long matches = ~match & (match - 72340172838076673L) & 0x8080808080808080L; matches != 0L; matches &= matches - 1L) {
                int slot = ((Long.numberOfTrailingZeros(matches) >> 3) + index) & mask;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            if ((((~bits) << 6) & bits & 0x8080808080808080L) != 0L) {
                return -1;
            }
            step += 8;
            index = (index + step) & mask;
        }
    }

    public final boolean containsKey(int key) {
        return findKeyIndex(key) >= 0;
    }

    /** The value of key; throws NoSuchElementException when it is absent. */
    public final int get(int key) {
        int index = findKeyIndex(key);
        if (index < 0) {
            throw new java.util.NoSuchElementException("Cannot find value for key " + key);
        }
        return this.values[index];
    }

    public final int getOrDefault(int key, int defaultValue) {
        int index = findKeyIndex(key);
        return index < 0 ? defaultValue : this.values[index];
    }
}
