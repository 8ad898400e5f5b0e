/*
 * Static array helpers built on java.util.Arrays and System.arraycopy. The append and concat
 * methods return new, larger arrays and leave their inputs unchanged. The copy methods write into
 * a destination the caller supplies and return that same array. The fill, sort and binary search
 * methods work in place over a half-open range [from, to). Each $default or WithDefaults variant
 * uses a bitmask to replace the arguments the caller left out, then calls the matching full
 * method.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class ArrayUtils2 extends ArrayUtilsBase {
    public static int[] concatInts(int[] first, int[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        // Arrays.copyOf pads the tail with zeros, which arraycopy then overwrites. Example: [1, 2]
        // and [3] give [1, 2, 0], then 3 is written at index 2, giving [1, 2, 3]. If the summed
        // length overflows int, the size is negative and copyOf throws.
        int[] result = Arrays.copyOf(first, firstLength + secondLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }

    public static int[] appendInt(int[] arr, int number) {
        int oldSize = arr.length;
        int newSize = oldSize + 1;
        // Every call copies the whole array, so appending n values one at a time costs O(n²)
        // overall.
        int[] tmp = Arrays.copyOf(arr, newSize);
        tmp[oldSize] = number;
        return tmp;
    }

    public static Object[] appendObject(Object[] arr, Object element) {
        int oldSize = arr.length;
        int newSize = oldSize + 1;
        // Arrays.copyOf keeps the runtime component type of arr, so appending an element that type
        // cannot hold (an Integer to a String[], for example) throws ArrayStoreException.
        Object[] tmp = Arrays.copyOf(arr, newSize);
        tmp[oldSize] = element;
        return tmp;
    }

    public static char[] copyChars(char[] source, char[] destination, int destinationOffset, int startIndex, int endIndex) {
        // The element count is endIndex - startIndex. Example: start 2 and end 5 copy source[2..4]
        // into destination[offset..offset+2]. A negative count or a range past either array throws
        // IndexOutOfBoundsException, and arraycopy handles overlap correctly when source and
        // destination are the same array.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static float[] copyFloats(float[] source, float[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Bits 2, 4 and 8 of the mask select the default offset, start and end.
    public static float[] copyFloats$default(float[] source, float[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        // Mask 14 (2 | 4 | 8) copies the whole source to the start of destination. The marker
        // argument is never read.
        int offset;
        if ((mask & 2) != 0) {
            offset = 0;
        } else {
            offset = destinationOffset;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        // Example: mask 8 with startIndex 3 copies source[3..length) to the caller's offset.
        return copyFloats(source, destination, offset, startIndex, endIndex);
    }

    public static int[] copyInts(int[] source, int[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Bits 2, 4 and 8 of the mask select the default offset, start and end.
    public static int[] copyInts$default(int[] source, int[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        // Each set bit replaces only its own argument. Mask 4 alone resets the start to 0 but
        // keeps the caller's offset and end.
        int offset;
        if ((mask & 2) != 0) {
            offset = 0;
        } else {
            offset = destinationOffset;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        return copyInts(source, destination, offset, startIndex, endIndex);
    }

    public static long[] copyLongs(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Bits 2, 4 and 8 of the mask select the default offset, start and end.
    public static long[] copyLongs$default(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        int offset;
        if ((mask & 2) != 0) {
            offset = 0;
        } else {
            offset = destinationOffset;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        // The defaults are applied before delegating, so endIndex taken from source.length always
        // measures the source array, never the destination.
        return copyLongs(source, destination, offset, startIndex, endIndex);
    }

    public static Object[] copyObjects(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    // Bits 2, 4 and 8 of the mask select the default offset, start and end.
    public static Object[] copyObjects$default(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int mask, Object marker) {
        int offset;
        if ((mask & 2) != 0) {
            offset = 0;
        } else {
            offset = destinationOffset;
        }
        if ((mask & 4) != 0) {
            startIndex = 0;
        }
        if ((mask & 8) != 0) {
            endIndex = source.length;
        }
        // Object arrays follow the same defaults; elements are copied as references, not cloned.
        return copyObjects(source, destination, offset, startIndex, endIndex);
    }

    public static Object[] copyOfRangeObjects(Object[] array, int from, int to) {
        // On its own, Arrays.copyOfRange would accept a `to` beyond the length and pad the result
        // with nulls. Here the index is first passed to ArraysJvm.checkToIndex together with the
        // array length.
        ArraysJvm.checkToIndex(to, array.length);
        return Arrays.copyOfRange(array, from, to);
    }

    public static final void fillBooleans(boolean[] array, boolean element, int fromIndex, int toIndex) {
        // Arrays.fill throws IllegalArgumentException when fromIndex > toIndex, and
        // ArrayIndexOutOfBoundsException when the range leaves the array.
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    // Bits 2 and 4 of the mask select the default start and end.
    public static void fillBooleansWithDefaults(boolean[] array, boolean element, int fromIndex, int toIndex, int mask, Object marker) {
        // Mask 6 (2 | 4) fills the whole array; the marker argument is ignored.
        int from;
        int to;
        if ((mask & 2) != 0) {
            from = 0;
        } else {
            from = fromIndex;
        }
        if ((mask & 4) != 0) {
            to = array.length;
        } else {
            to = toIndex;
        }
        // Mask 2 alone fills from index 0 up to the caller's toIndex.
        fillBooleans(array, element, from, to);
    }

    public static final void fillInts(int[] array, int element, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    // Bits 2 and 4 of the mask select the default start and end.
    public static void fillIntsWithDefaults(int[] array, int element, int fromIndex, int toIndex, int mask, Object marker) {
        int from;
        int to;
        if ((mask & 2) != 0) {
            from = 0;
        } else {
            from = fromIndex;
        }
        if ((mask & 4) != 0) {
            to = array.length;
        } else {
            to = toIndex;
        }
        // With neither bit set, the caller's range passes through unchanged.
        fillInts(array, element, from, to);
    }

    public static void fillLongs(long[] array, long element, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    // Bits 2 and 4 of the mask select the default start and end.
    public static void fillLongsWithDefaults(long[] array, long element, int fromIndex, int toIndex, int mask, Object marker) {
        int from;
        int to;
        if ((mask & 2) != 0) {
            from = 0;
        } else {
            from = fromIndex;
        }
        if ((mask & 4) != 0) {
            to = array.length;
        } else {
            to = toIndex;
        }
        fillLongs(array, element, from, to);
    }

    public static void fillObjects(Object[] array, Object element, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    // Bits 2 and 4 of the mask select the default start and end.
    public static void fillObjectsWithDefaults(Object[] array, Object element, int fromIndex, int toIndex, int mask, Object marker) {
        int from;
        int to;
        if ((mask & 2) != 0) {
            from = 0;
        } else {
            from = fromIndex;
        }
        if ((mask & 4) != 0) {
            to = array.length;
        } else {
            to = toIndex;
        }
        fillObjects(array, element, from, to);
    }

    public static void sortInts(int[] array) {
        // Arrays of length 0 or 1 are already sorted, so the call is skipped.
        if (array.length > 1) {
            Arrays.sort(array);
        }
    }

    public static void sortIntsRange(int[] array, int startIndex, int endIndex) {
        Arrays.sort(array, startIndex, endIndex);
    }

    public static final void sortObjects(Object[] array) {
        if (array.length > 1) {
            // Every element must be mutually Comparable, or Arrays.sort throws ClassCastException.
            // Equal elements keep their relative order, because object sorting in Arrays is
            // stable.
            Arrays.sort(array);
        }
    }

    public static final void sortObjectsWith(Object[] array, Comparator comparator) {
        if (array.length > 1) {
            // A null comparator makes Arrays.sort use natural ordering.
            Arrays.sort(array, comparator);
        }
    }

    public static void sortObjectsWithRange(Object[] array, Comparator comparator, int fromIndex, int toIndex) {
        Arrays.sort(array, fromIndex, toIndex, comparator);
    }

    public static List asList(Object[] array) {
        return ListWrappers.wrap(array);
    }

    public static final int binarySearchFloats(float[] array, float element, int fromIndex, int toIndex) {
        // The range must already be sorted. A miss returns -(insertion point) - 1. Example:
        // searching 3.0 in [1.0, 2.0, 4.0] gives insertion point 2, so the result is -3.
        return Arrays.binarySearch(array, fromIndex, toIndex, element);
    }

    // Bits 2 and 4 of the mask select the default start and end.
    public static int binarySearchFloats$default(float[] array, float element, int fromIndex, int toIndex, int mask, Object marker) {
        int from;
        int to;
        if ((mask & 2) != 0) {
            from = 0;
        } else {
            from = fromIndex;
        }
        if ((mask & 4) != 0) {
            to = array.length;
        } else {
            to = toIndex;
        }
        return binarySearchFloats(array, element, from, to);
    }
}
