package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * List factories: single-element and empty lists, and a list builder (newList, then build).
 */
public abstract class ListUtilsBase {
    /** Immutable list holding only element. */
    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }

    public static List empty() {
        return Collections.emptyList();
    }

    /** A new mutable list to fill before build. */
    public static List newList() {
        return new ArrayList();
    }

    /** Freezes a list made by newList: the result is read-only. */
    public static List build(List builder) {
        return Collections.unmodifiableList(builder);
    }

    /** The elements' strings with separator between them, e.g. [a, b] and "\n" give "a\nb". */
    public static String join(Iterable elements, CharSequence separator) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
