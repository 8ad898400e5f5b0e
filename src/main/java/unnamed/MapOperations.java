/*
 * Operations the runtime applies to map field values, which it passes as Object; a codec supplies
 * the entry type and sizes.
 */
package unnamed;

import java.util.Map;

/** What the runtime does with map fields. */
public interface MapOperations {
    Object merge(Object source, Object target);

    Object makeImmutable(Object map);

    MapEntryCodec.EntryType getEntryType(Object codec);

    Map asMap(Object map);

    Map asMapView(Object map);

    Object newEmptyMap(Object map);

    int computeSize(int tag, Object map, Object codec);

    boolean isImmutable(Object map);
}
