/*
 * Accumulates values in one slot that holds nothing, a single value, or an ArrayList of values.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.ArrayList;

public abstract class ObjectLists {
    public static Object identity(Object value) {
        return value;
    }

    // bit 0 of mask set means the value was left out and defaults to null
    public static Object identityDefault(Object value, int mask, DefaultConstructorMarker marker) {
        return identity((mask & 1) != 0 ? null : value);
    }

    /**
     * A null slot becomes the value itself, an ArrayList is appended to in place, and any other
     * single value becomes a new list holding both, so "a" then "b" gives [a, b]. A lone value
     * that is itself an ArrayList is treated as the list.
     */
    public static final Object appendValue(Object current, Object value) {
        if (current == null) {
            return identity(value);
        }
        if (current instanceof ArrayList) {
            ((ArrayList) current).add(value);
            return identity(current);
        }
        ArrayList list = new ArrayList(4);
        list.add(current);
        list.add(value);
        return identity(list);
    }
}
