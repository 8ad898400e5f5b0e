package unnamed;

import java.util.Collection;

/**
 * Adds all elements of one collection to another.
 */
public final class CollectionAddUtils {
    private CollectionAddUtils() {
    }

    public static <T> boolean addAllTo(Collection<? super T> target, Collection<? extends T> elements) {
        return target.addAll(elements);
    }
}
