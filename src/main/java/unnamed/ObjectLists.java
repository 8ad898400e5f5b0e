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
     * Accumulates values in one slot: null becomes the value itself, a second value makes a
     * four-slot list, and an existing ArrayList grows in place.
     */
    public static final Object appendValue(Object obj, Object obj2) {
        if (obj == null) {
            return identity(obj2);
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
            return identity(obj);
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(obj2);
        return identity(arrayList);
    }
}
