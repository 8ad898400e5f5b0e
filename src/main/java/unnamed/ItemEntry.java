package unnamed;

/**
 * Where a pending entry is: its index in the list, its node position (the sizes of the entries
 * before it) and its size; moves and resizes update them.
 */
public final class ItemEntry {
    public int index;
    public int position;
    public int size;

    public ItemEntry(int index, int position, int size) {
        this.index = index;
        this.position = position;
        this.size = size;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int size) {
        this.size = size;
    }
}
