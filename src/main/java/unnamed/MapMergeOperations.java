/*
 * Implements MapOperations over FreezableLinkedMap values that are passed in as Object and cast on
 * each call. merge adds the second map's entries into the first, and computeSize adds up the
 * per-entry sizes that a MapEntryCodec reports for a field tag. The view methods return the map
 * itself with no wrapping.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapMergeOperations implements MapOperations {
    public static FreezableLinkedMap mergeMaps(Object source, Object target) {
        FreezableLinkedMap sourceMap = (FreezableLinkedMap) source;
        FreezableLinkedMap targetMap = (FreezableLinkedMap) target;
        // An empty target returns the source map unchanged, with no copy and no addAll.
        if (targetMap.isEmpty()) {
            return sourceMap;
        }
        if (!sourceMap.isFrozen()) {
            sourceMap = sourceMap.copy();
        }
        sourceMap.addAll(targetMap);
        return sourceMap;
    }

    /**
     * Returns 0 for an empty map; otherwise each entry's size for this tag is added. For example,
     * two entries of sizes 5 and 7 give 12.
     */
    public static int sumEntries(int tag, Object map, Object entryCodec) {
        FreezableLinkedMap mapValue = (FreezableLinkedMap) map;
        MapEntryCodec codec = (MapEntryCodec) entryCodec;
        if (mapValue.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Map.Entry entry : (Set<Map.Entry>) mapValue.entrySet()) {
            sum += codec.entrySize(tag, entry.getKey(), entry.getValue());
        }
        return sum;
    }

    @Override // unnamed.MapOperations
    public final Object merge(Object source, Object target) {
        return mergeMaps(source, target);
    }

    /**
     * Freezes the given map in place and returns that same instance.
     */
    @Override // unnamed.MapOperations
    public final Object makeImmutable(Object map) {
        ((FreezableLinkedMap) map).freeze();
        return map;
    }

    @Override // unnamed.MapOperations
    public final MapEntryCodec.EntryType getEntryType(Object codec) {
        return ((MapEntryCodec) codec).entryType();
    }

    @Override // unnamed.MapOperations
    public final Map asMap(Object map) {
        return (FreezableLinkedMap) map;
    }

    /**
     * The argument is ignored; the result is a copy of FreezableLinkedMap.empty().
     */
    @Override // unnamed.MapOperations
    public final Object newEmptyMap(Object map) {
        return FreezableLinkedMap.empty().copy();
    }

    @Override // unnamed.MapOperations
    public final int computeSize(int tag, Object map, Object codec) {
        return sumEntries(tag, map, codec);
    }

    @Override // unnamed.MapOperations
    public final boolean isImmutable(Object map) {
        return !((FreezableLinkedMap) map).isFrozen();
    }

    @Override // unnamed.MapOperations
    public final Map asMapView(Object map) {
        return (FreezableLinkedMap) map;
    }
}
