/*
 * Each element or position check returns the index it validated so a caller can use the check
 * inline, and its message names the values that failed.
 */
package unnamed;

/**
 * Index and range checks of lists and iterators; a failing check throws
 * IndexOutOfBoundsException (IllegalArgumentException for an inverted range,
 * IllegalStateException for checkState).
 */
public abstract class IndexChecks {
    /** 0 <= index < size. */
    public static int checkElementIndex(int index, int size, String desc) {
        if (index < 0 || index >= size) {
            // For example, index 5 with size 3 gives "index (5) must be in [0, 3)".
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static int checkElementIndex(int index, int size) {
        return checkElementIndex(index, size, "index");
    }

    public static void checkIndex(int index, int size) {
        // Same check as checkElementIndex, with the result discarded.
        checkElementIndex(index, size, "index");
    }

    /** 0 <= index <= size. */
    public static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + "]");
        }
        return index;
    }

    public static int checkPositionIndex(int index, int size) {
        return checkPositionIndex(index, size, "index");
    }

    /** 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        // Unlike checkRange, an inverted range here (end < start) raises
        // IndexOutOfBoundsException, not IllegalArgumentException.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    /** fromIndex <= toIndex, both within 0..size. */
    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order: (-1, 2, 3) throws IndexOutOfBoundsException, while (5,
        // 2, 3) passes this test and then fails the next one with IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
