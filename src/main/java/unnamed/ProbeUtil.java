/*
 * Static helpers over arrays. The searches compare with Equality.areEqual, so a null element can
 * be searched for like any other value. joinToString$default wraps the array as a list and hands
 * every other argument to CollectionUtils3 unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Array helpers: searches, safe reads, the last index and joining.
 */
public abstract class ProbeUtil {
    /**
     * For an empty array this is -1.
     */
    public static int lastIndex(Object[] array) {
        return array.length - 1;
    }

    public static int lastIndex(long[] array) {
        return array.length - 1;
    }

    public static int lastIndex(int[] array) {
        return array.length - 1;
    }

    /** 0..lastIndex. */
    public static IntRange indices(Object[] array) {
        // An empty array gives 0..-1, which is an empty range.
        return new IntRange(0, array.length - 1);
    }

    /** The element at index, or null outside the array. */
    public static Object getOrNull(Object[] array, int index) {
        // Both bounds are checked, so a negative or too-large index gives null instead of an
        // exception; a stored null also gives null, so the two cases look alike.
        return index >= 0 && index < array.length ? array[index] : null;
    }

    public static Object firstOrNull(Object[] array) {
        // Null both for an empty array and when the first element is null.
        return array.length == 0 ? null : array[0];
    }

    /**
     * Scans from the front and returns the first match, or -1; for [a, b, a] and a this gives 0,
     * while lastIndexOf gives 2.
     */
    public static int indexOf(Object[] array, Object element) {
        for (int i = 0; i < array.length; i++) {
            if (Equality.areEqual(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static int lastIndexOf(Object[] array, Object element) {
        for (int i = array.length - 1; i >= 0; i--) {
            if (Equality.areEqual(array[i], element)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean contains(Object[] array, Object element) {
        return indexOf(array, element) >= 0;
    }

    /** Same defaults as CollectionUtils3.joinToString$default, over the array's elements. */
    public static String joinToString$default(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Arrays.asList wraps the array without copying it, so the list shows the same elements.
        return CollectionUtils3.joinToString$default(java.util.Arrays.asList(array), separator, prefix, postfix, limit, truncated,
                transform, mask, marker);
    }
}
