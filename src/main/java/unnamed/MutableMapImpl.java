package unnamed;

import java.util.LinkedHashMap;

/**
 * Mutable map whose entries are reached through MapEntrySet; keeps insertion order.
 */
public final class MutableMapImpl extends LinkedHashMap {
    public MutableMapImpl() {
        super();
    }
}
