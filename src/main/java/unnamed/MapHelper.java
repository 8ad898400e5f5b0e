package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map copies.
 */
public abstract class MapHelper {
    /** A new mutable map with the same entries, in the same iteration order. */
    public static Map toMutableMap(Map map) {
        return new LinkedHashMap(map);
    }
}
