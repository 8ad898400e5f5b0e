/*
 * Adds longs at the end, or inserts an array of them at a position and shifts the tail back; the
 * backing array grows by half when it is full.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.Arrays;

/**
 * Growable list of longs.
 */
public final class LongBuffer extends LongArrayStore {
    public LongBuffer(int capacity) {
        super(capacity);
    }

    /** Bit 1 of mask selects the default capacity, 16. */
    public LongBuffer(int capacity, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 16 : capacity);
    }

    public final void ensureCapacity(int capacity) {
        if (this.content.length < capacity) {
            // Grows to the larger of the requested capacity and 1.5 times the length: length 16
            // needing 17 gets 24, and an empty array needing 1 gets 1.
            this.content = Arrays.copyOf(this.content, Math.max(capacity, this.content.length * 3 / 2));
        }
    }

    public final boolean add(long value) {
        ensureCapacity(this.size + 1);
        this.content[this.size++] = value;
        return true;
    }

    /** Inserts values at index, moving the longs from index on behind them. */
    public final boolean addAll(int index, long[] values) {
        IndexChecks.checkPositionIndex(index, this.size);
        if (values.length == 0) {
            return false;
        }
        ensureCapacity(this.size + values.length);
        // Moves the tail before copying the values in, so the inserted values don't overwrite it:
        // with size 3, index 1 and two values, old slots 1–2 move to 3–4.
        System.arraycopy(this.content, index, this.content, index + values.length, this.size - index);
        System.arraycopy(values, 0, this.content, index, values.length);
        this.size += values.length;
        return true;
    }
}
