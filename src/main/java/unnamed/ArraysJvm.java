package unnamed;

/**
 * Range checks of array copies.
 */
public abstract class ArraysJvm {
    /** Throws IndexOutOfBoundsException when toIndex is past the array size. */
    public static void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
