/*
 * Maps int keys to int values with open addressing. Keys and values sit in parallel arrays indexed
 * by slot, and a control word array holds one byte per slot: 0x80 marks empty, 0xFE marks deleted,
 * 0xFF marks the sentinel, and a byte below 0x80 marks a full slot and holds 7 bits of its hash.
 * Lookups and inserts scan eight control bytes at a time with bitwise tricks. growthLeft counts
 * how many inserts may still claim empty slots; when it reaches zero, insertion either rehashes in
 * place or grows through resize. The capacity field also serves as the probe mask.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.collection.ScatterMapKt;

public final class IntIntHashMap extends BaseMap {
    /**
     * Recomputed by updateGrowthLeft as the loaded capacity minus size. It drops only when an
     * insert claims an empty slot, not a deleted one.
     */
    public int growthLeft;

    public IntIntHashMap(int capacity) {
        super(null);
        if (capacity < 0) {
            Preconditions.fail("Capacity must be a positive value.");
        }
        // A negative capacity goes to Preconditions.fail; any other value is converted to a slot
        // count before allocation.
        allocate(ScatterMapKt.unloadedCapacity(capacity));
    }

    public IntIntHashMap(int capacity, int defaults, DefaultConstructorMarker constructor) {
        // Default-argument entry point: when bit 0 of defaults is set, the capacity argument is
        // ignored and 6 is used.
        this((defaults & 1) != 0 ? 6 : capacity);
    }

    public final void allocate(int capacity) {
        // A capacity of 0 stays 0 and uses the shared empty control group; any positive value
        // becomes at least 7.
        this.capacity = capacity > 0 ? Math.max(7, ScatterMapKt.normalizeCapacity(capacity)) : 0;
        initControl(this.capacity);
        this.keys = new int[this.capacity];
        this.values = new int[this.capacity];
    }

    public final void put(int key, int value) {
        insert(key, value);
    }

    public final void resize(int newCapacity) {
        long[] oldControl = this.control;
        int[] oldKeys = this.keys;
        int[] oldValues = this.values;
        int oldCapacity = this.capacity;
        allocate(newCapacity);
        long[] newControl = this.control;
        int[] newKeys = this.keys;
        int[] newValues = this.values;
        int newMask = this.capacity;
        for (int i = 0; i < oldCapacity; i++) {
            // Only full slots have a control byte below 0x80.
            if (((oldControl[i >> 3] >> ((i & 7) << 3)) & 0xffL) < 128L) {
                int key = oldKeys[i];
                // Every hash in this class is built the same way: the key times a fixed constant,
                // then xored with itself shifted left 16. The upper 25 bits (>>> 7) pick the probe
                // start; the low 7 bits go into the control byte.
                int c = Integer.hashCode(key) * (-862048943);
                int hs = c ^ (c << 16);
                // The new table has no deleted slots and the keys are already distinct, so the
                // first free slot is used without comparing keys.
                int empty = findEmptySlot(hs >>> 7);
                int bitIndex = (empty & 7) << 3;
                int group = empty >> 3;
                newControl[group] = (newControl[group] & ~(255L << bitIndex)) | ((long) (hs & 0x7f) << bitIndex);
                // Keeps the cloned bytes after the sentinel in step with the first slots. With
                // capacity 15, slot 2 gives ((2 - 7) & 15) + 7 = 18, which lands in word 2, the
                // clone. For a slot of 7 or more, the index works out to the slot's own word.
                newControl[(((empty - 7) & newMask) + (newMask & 7)) >> 3] = newControl[group];
                newKeys[empty] = key;
                newValues[empty] = oldValues[i];
            }
        }
    }

    public final void rehashIfNeeded() {
        // When capacity exceeds 8 and size is at most 25/32 of capacity, deleted slots are
        // reclaimed in place. For capacity 31, up to 24 entries qualify, since 24 * 32 = 768 is at
        // most 775. Otherwise the table grows.
        if (this.capacity > 8 && Long.compareUnsigned(UnsignedLongs.of(UnsignedLongs.of(this.size) * 32L),
                UnsignedLongs.of(UnsignedLongs.of(this.capacity) * 25L)) <= 0) {
            rehashInPlace();
            return;
        }
        resize(ScatterMapKt.nextCapacity(this.capacity));
    }

    public final void insert(int key, int value) {
        int slot = findOrInsertSlot(key);
        if (slot < 0) {
            // A negative result is the complement of a newly claimed slot; flipping it back gives
            // the index. For example, -6 becomes slot 5.
            slot = ~slot;
        }
        this.keys[slot] = key;
        this.values[slot] = value;
    }

    /**
     * Returns the slot holding {@code key}, or the bitwise complement of a newly claimed slot.
     */
    public final int findOrInsertSlot(int key) {
        int c = Integer.hashCode(key) * (-862048943);
        int hs = c ^ (c << 16);
        int h1 = hs >>> 7;
        int h2 = hs & 0x7f;
        int mask = this.capacity;
        int index = h1 & mask;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int group = index >> 3;
            int bitIndex = (index & 7) << 3;
            long low = control[group] >>> bitIndex;
            // Combines eight bytes starting at index from two adjacent words. When bitIndex is 0,
            // the mask drops the second word, because a Java shift by 64 would not clear it.
            long bits = ((control[group + 1] << (64 - bitIndex)) & (-(long) bitIndex >> 63)) | low;
            long h2Long = h2;
            long match = bits ^ (h2Long * 72340172838076673L);
            // xor with h2 repeated in every byte turns matching bytes into zero. The zero-byte
            // test then flags them, but it can also flag false matches, so each candidate's key is
            // compared.
            for (long matches = ~match & (match - 72340172838076673L) & 0x8080808080808080L; matches != 0L; matches &= matches - 1L) {
                int slot = ((Long.numberOfTrailingZeros(matches) >> 3) + index) & mask;
                if (this.keys[slot] == key) {
                    return slot;
                }
            }
            // Flags bytes with the high bit set and bit 1 clear, which holds only for empty
            // (0x80). One empty byte in the group means the key is absent, so probing stops there.
            if ((((~bits) << 6) & bits & 0x8080808080808080L) != 0L) {
                int target = findEmptySlot(h1);
                // With no growth left, claiming a deleted slot is still allowed because it does
                // not use up growth. Any other slot forces a rehash, after which the target is
                // searched again in the changed table.
                if (this.growthLeft == 0 && ((this.control[target >> 3] >> ((target & 7) << 3)) & 0xffL) != 254L) {
                    rehashIfNeeded();
                    target = findEmptySlot(h1);
                }
                this.size++;
                long[] control2 = this.control;
                int targetGroup = target >> 3;
                long word = control2[targetGroup];
                int shift = (target & 7) << 3;
                this.growthLeft = this.growthLeft - (((word >> shift) & 0xffL) == 128L ? 1 : 0);
                int newMask = this.capacity;
                control2[(((target - 7) & newMask) + (newMask & 7)) >> 3] = control2[targetGroup] = (~(255L << shift) & word) | (h2Long << shift);
                return ~target;
            }
            step += 8;
            // Each round moves 8 more slots than the last: offsets 8, 24, 48 and so on from the
            // start.
            index = (index + step) & mask;
        }
    }

    public final int findEmptySlot(int h) {
        int mask = this.capacity;
        int index = h & mask;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int group = index >> 3;
            int bitIndex = (index & 7) << 3;
            long c = control[group] >>> bitIndex;
            long bits = ((control[group + 1] << (64 - bitIndex)) & (-(long) bitIndex >> 63)) | c;
            // Flags bytes with the high bit set and bit 0 clear, which covers empty and deleted
            // bytes but not the 0xFF sentinel.
            long emptyMask = bits & ((~bits) << 7) & 0x8080808080808080L;
            if (emptyMask != 0L) {
                return (index + (Long.numberOfTrailingZeros(emptyMask) >> 3)) & mask;
            }
            step += 8;
            index = (index + step) & mask;
        }
    }

    public final void updateGrowthLeft() {
        this.growthLeft = ScatterMapKt.loadedCapacity(getCapacity()) - this.size;
    }

    public final void initControl(int capacity) {
        long[] first;
        if (capacity == 0) {
            first = ScatterMapKt.EmptyGroup;
        } else {
            // Room for capacity slots, the sentinel and the cloned bytes. For capacity 15 this is
            // 3 words, or 24 bytes.
            first = new long[((capacity + 15) & ~7) >> 3];
            // The fill value has 0x80 in every byte, marking each slot empty.
            ArrayUtils2.fillLongsWithDefaults(first, -9187201950435737472L, 0, 0, 6, null);
        }
        this.control = first;
        int group = capacity >> 3;
        long sentinel = 255L << ((capacity & 7) << 3);
        first[group] = (first[group] & ~sentinel) | sentinel;
        updateGrowthLeft();
    }

    public final void clear() {
        this.size = 0;
        // The shared empty group is never written. Keys and values are left as they are, because
        // the control bytes alone decide which slots count as full.
        if (this.control != ScatterMapKt.EmptyGroup) {
            ArrayUtils2.fillLongsWithDefaults(this.control, -9187201950435737472L, 0, 0, 6, null);
            int i = this.capacity >> 3;
            long sentinel = 255L << ((this.capacity & 7) << 3);
            this.control[i] = (this.control[i] & ~sentinel) | sentinel;
        }
        updateGrowthLeft();
    }

    public final void rehashInPlace() {
        long[] c = this.control;
        int mask = this.capacity;
        int[] k = this.keys;
        int[] v = this.values;
        int groups = (mask + 7) >> 3;
        // Turn deleted slots into empty ones and full slots into "deleted" markers to be re-placed.
        for (int i = 0; i < groups; i++) {
            long highBits = c[i] & 0x8080808080808080L;
            c[i] = 0xfefefefefefefefeL & ((~highBits) + (highBits >>> 7));
        }
        int last = ProbeUtil.lastIndex(c);
        int beforeLast = last - 1;
        c[beforeLast] = (c[beforeLast] & 0xffffffffffffffL) | 0xff00000000000000L;
        c[last] = c[0];
        int slot = 0;
        while (slot != mask) {
            int group = slot >> 3;
            int shift = (slot & 7) << 3;
            long ctrl = (c[group] >> shift) & 0xffL;
            // Only slots still marked 0xFE, which were full before this pass, are processed; all
            // others are skipped.
            if (ctrl == 128L || ctrl != 254L) {
                slot++;
                continue;
            }
            int c2 = Integer.hashCode(k[slot]) * (-862048943);
            int hs = c2 ^ (c2 << 16);
            int h1 = hs >>> 7;
            int target = findEmptySlot(h1);
            int index = h1 & mask;
            // If the free slot falls in the same 8-slot probe group, measured from the hash's
            // start, as the current slot, the entry stays put and only its hash byte is written
            // back.
            boolean inRange = ((target - index) & mask) / 8 == ((slot - index) & mask) / 8;
            if (inRange) {
                c[group] = ((long) (hs & 0x7f) << shift) | (~(255L << shift) & c[group]);
                c[ProbeUtil.lastIndex(c)] = (c[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                slot++;
                continue;
            }
            int targetGroup = target >> 3;
            long targetWord = c[targetGroup];
            int targetShift = (target & 7) << 3;
            // An empty target takes the entry, and the old slot becomes empty. Otherwise the
            // target holds another entry still waiting to be placed, so the two are swapped.
            if (((targetWord >> targetShift) & 0xffL) == 128L) {
                c[targetGroup] = ((long) (hs & 0x7f) << targetShift) | (targetWord & ~(255L << targetShift));
                c[group] = (c[group] & ~(255L << shift)) | (128L << shift);
                k[target] = k[slot];
                k[slot] = 0;
                v[target] = v[slot];
                v[slot] = 0;
            } else {
                c[targetGroup] = ((long) (hs & 0x7f) << targetShift) | (targetWord & ~(255L << targetShift));
                int k2 = k[target];
                k[target] = k[slot];
                k[slot] = k2;
                int v2 = v[target];
                v[target] = v[slot];
                v[slot] = v2;
                // Re-examine this slot, it now holds the swapped entry.
                slot--;
            }
            // Refreshes the cloned tail word after control word 0 may have changed.
            c[ProbeUtil.lastIndex(c)] = (c[0] & 0xffffffffffffffL) | 0x8000000000000000L;
            slot++;
        }
        updateGrowthLeft();
    }
}
