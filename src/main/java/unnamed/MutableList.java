/*
 * Array-backed list whose items sit in content from index 0 up to size. add grows the array when
 * it is full, and each removal shifts the later items left and nulls the slot that is freed.
 */
package unnamed;

/**
 * A growable list on an array that callers may read directly: content holds the items, the first
 * size of them in use.
 */
public final class MutableList {
    public Object[] content;
    private int size;

    public MutableList(Object[] content, int size) {
        this.content = content;
        this.size = size;
    }

    public final int getSize() {
        return this.size;
    }

    public final int size() {
        return this.size;
    }

    public final boolean isEmpty() {
        return this.size == 0;
    }

    public final Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + this.size);
        }
        return this.content[index];
    }

    public final boolean add(Object element) {
        if (this.size == this.content.length) {
            // Grows to twice the size, but to at least 16 slots. A full zero-length array becomes
            // 16 slots and a full 16-slot array becomes 32. content is replaced, so an array read
            // before this call is stale.
            this.content = java.util.Arrays.copyOf(this.content, Math.max(this.size * 2, 16));
        }
        this.content[this.size++] = element;
        return true;
    }

    public final int indexOf(Object element) {
        for (int i = 0; i < this.size; i++) {
            if (Objects2.areEqual(this.content[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public final boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    public final Object removeAt(int index) {
        // get checks the bounds first, so an index outside 0 to size-1 throws before anything
        // moves.
        Object removed = get(index);
        // Removing index 1 from size 4 copies the items at 2 and 3 down one slot. The last used
        // slot is then nulled so it keeps no reference.
        System.arraycopy(this.content, index + 1, this.content, index, this.size - index - 1);
        this.content[--this.size] = null;
        return removed;
    }

    public final void clear() {
        java.util.Arrays.fill(this.content, 0, this.size, null);
        this.size = 0;
    }
}
