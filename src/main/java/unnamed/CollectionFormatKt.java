package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Joins list items into one string.
 */
public final class CollectionFormatKt {
    private CollectionFormatKt() {
    }

    /**
     * The items, each through transform, between prefix and postfix and split by separator. A set
     * bit of mask takes the default: 1 ", ", 2 and 4 "", 8 no limit, 16 "...".
     */
    public static String formatList(List items, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt.joinToString(items, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix, (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated, (mask & 32) != 0 ? null : transform);
    }
}
