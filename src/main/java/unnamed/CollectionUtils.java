package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * List helpers (Kotlin's collection functions, for Java callers).
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    public static <T> List<T> empty() {
        return emptyList();
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return elements.length == 0 ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> List<T> mutableListOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    /** A list backed by the array: writes go through to it. */
    public static <T> List<T> asMutableList(T[] elements) {
        return Arrays.asList(elements);
    }

    /** The last index of the list, -1 when it is empty. */
    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static IntRange indices(Collection<?> collection) {
        return new IntRange(0, collection.size() - 1);
    }

    /** The first element; an empty list throws NoSuchElementException. */
    public static <T> T first(List<T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> List<T> take(Iterable<T> elements, int count) {
        return CollectionsKt.take(elements, count);
    }

    public static <T> List<T> drop(Iterable<T> elements, int count) {
        return CollectionsKt.drop(elements, count);
    }

    public static <T, R> List<R> map(Iterable<T> elements, Function1<? super T, ? extends R> transform) {
        List<R> result = new ArrayList<>();
        for (T element : elements) {
            result.add(transform.invoke(element));
        }
        return result;
    }

    /** Thrown when an index counted in an int passes Integer.MAX_VALUE. */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
