/*
 * A growable list that keeps its elements in items at slots 0 to size-1; every slot from size
 * onward holds null. add grows the array when it is full, and removeAt shifts the later elements
 * down.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A growable list of objects whose backing array (items) and size are read directly.
 */
public final class EventList {
    public Object[] items;
    public int size;

    public EventList(int initialCapacity) {
        this.items = new Object[initialCapacity];
    }

    /** Bit 1 of mask takes the default capacity of 16. */
    public EventList(int initialCapacity, int mask, DefaultConstructorMarker marker) {
        // For example, EventList(5, 1, null) gets capacity 16, while mask 0 keeps 5.
        this((mask & 1) != 0 ? 16 : initialCapacity);
    }

    public final void add(Object element) {
        if (this.size == this.items.length) {
            // Takes at least 16, otherwise double the size: a full array of 0 grows to 16, and a
            // full array of 20 grows to 40.
            this.items = Arrays.copyOf(this.items, Math.max(16, this.size * 2));
        }
        this.items[this.size++] = element;
    }

    public final Object removeAt(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index " + index + " must be in 0.." + (this.size - 1));
        }
        Object removed = this.items[index];
        // Moves the size-index-1 elements after index one slot left; with size 5 and index 1,
        // three elements move.
        System.arraycopy(this.items, index + 1, this.items, index, this.size - index - 1);
        // Clears the freed last slot so it holds no stale reference.
        this.items[--this.size] = null;
        return removed;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    public final List toList() {
        // Copies the elements, so changes to the result do not reach items.
        return new ArrayList(Arrays.asList(this.items).subList(0, this.size));
    }
}
