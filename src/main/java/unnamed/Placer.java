package unnamed;

/**
 * Places the item with the index at a position (two packed floats).
 */
public interface Placer {
    void place(int index, long position);
}
