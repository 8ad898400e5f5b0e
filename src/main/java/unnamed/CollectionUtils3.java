package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers: first and last elements, copies, slices, concatenation and joining.
 */
public abstract class CollectionUtils3 {
    /** The first element; throws NoSuchElementException when there is none. */
    public static <T> T first(Iterable<T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T lastOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean contains(Iterable iterable, Object element) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).contains(element);
        }
        for (Object item : iterable) {
            if (Equality.areEqual(item, element)) {
                return true;
            }
        }
        return false;
    }

    /** A new list holding the elements in iteration order. */
    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        for (T item : iterable) {
            list.add(item);
        }
        return list;
    }

    public static <T> List<T> copyList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    public static <T> List<T> copyOf(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** The elements of collection followed by those of other. */
    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> other) {
        List<T> list = new ArrayList<>(collection);
        for (T item : other) {
            list.add(item);
        }
        return list;
    }

    /** The first count elements (all of them when there are fewer). */
    public static <T> List<T> take(Iterable<? extends T> iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    /** All but the first count elements. */
    public static <T> List<T> drop(Iterable<? extends T> iterable, int count) {
        return CollectionsKt.drop(iterable, count);
    }

    /** A sorted copy; the sort is stable. */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, java.util.Comparator<? super T> comparator) {
        List<T> list = toList(iterable);
        Collections.sort(list, comparator);
        return list;
    }

    public static float[] toFloatArray(Collection<? extends Number> collection) {
        float[] result = new float[collection.size()];
        int index = 0;
        for (Number value : collection) {
            result[index++] = value.floatValue();
        }
        return result;
    }

    /**
     * prefix, the elements separated by separator (each through transform when given), then
     * postfix; with a non-negative limit, only that many elements and then truncated.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform) {
        return CollectionsKt.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform);
    }

    /** Bits 1, 2, 4, 8, 16 and 32 of the mask select the defaults ", ", "", "", -1, "..." and no transform. */
    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
