/*
 * Works on MutableScatterMap at slot level. mergeValue probes once and writes the keys and values
 * arrays itself, forEachKey and removeValueEverywhere walk the metadata words group by group, and
 * removeValue goes through the map's get and remove. Bare values are matched by identity in
 * mergeValue and removeValueEverywhere, but by equality in removeValue.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.collection.MutableScatterMap;
import androidx.collection.MutableScatterSet;
import androidx.collection.ScatterMapKt;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Helpers that treat a MutableScatterMap as a multimap. A key holds either one bare value or a MutableScatterSet
 * once it has two or more distinct values.
 */
public abstract class ScatterMapHelper {
    /**
     * The first value is stored bare. A second value that is a different instance (compared with
     * !=, not equals) turns the entry into a MutableScatterSet. Adding the same instance again changes
     * nothing.
     */
    public static final void mergeValue(MutableScatterMap objectMap, Object key, Object value) {
        Object existing;
        Object aValue;
        // One probe gives either the key's slot or, when negative, where to put the key, so the
        // write needs no second lookup.
        int index = objectMap.findInsertIndex(key);
        boolean absent = index < 0;
        if (absent) {
            existing = null;
        }
        else {
            existing = objectMap.values[index];
        }
        // If there is no entry yet, or the entry holds null, the value goes in bare.
        if (existing == null) {
            aValue = value;
        }
        else if (existing instanceof MutableScatterSet) {
            ((MutableScatterSet)existing).add(value);
            // The set ignores a value it already holds.
            aValue = existing;
        }
        else if (existing != value) {
            // For example, if key k holds a, merging b makes {a, b}; merging b again then only
            // adds to that set.
            final MutableScatterSet set = new MutableScatterSet();
            set.add(existing);
            set.add(value);
            aValue = set;
        }
        else {
            aValue = existing;
        }
        // a negative index is the complement of the free slot to insert into
        if (absent) {
            objectMap.keys[~index] = key;
            objectMap.values[~index] = aValue;
        }
        else {
            objectMap.values[index] = aValue;
        }
    }
    
    public static final void clear(final MutableScatterMap objectMap) {
        objectMap.clear();
    }
    
    public static MutableScatterMap identity(final MutableScatterMap map) {
        return map;
    }
    
    /**
     * Bit 0 of mask replaces the given map with a new empty one: mask 1 ignores map, and mask 0
     * returns it.
     */
    public static MutableScatterMap orEmpty(MutableScatterMap map, final int mask, final DefaultConstructorMarker marker) {
        if ((mask & 0x1) != 0x0) {
            map = ScatterMapKt.mutableScatterMapOf();
        }
        return identity(map);
    }
    
    public static final boolean containsKey(final MutableScatterMap objectMap, final Object key) {
        return objectMap.containsKey(key);
    }
    
    public static final void forEachKey(final MutableScatterMap objectMap, final Function1 calendarData) {
        final Function1 function = (Function1)TypeIntrinsics.beforeCheckcastToFunctionOfArity(calendarData, 1);
        final Object[] keys = objectMap.keys;
        final long[] metadata = objectMap.metadata;
        // The metadata array has one more word than there are groups to scan, and that last word
        // is never read; fewer than two words means nothing to visit.
        final int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return;
        }
        int i = 0;
        // each metadata word covers 8 slots; a slot is occupied when its byte has the high bit clear
        while (true) {
            long group = metadata[i];
            // For each byte, the mask keeps the top bit only in empty or deleted slots. A result
            // with every top bit set therefore means the group has no full slot, and it is
            // skipped.
            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                // This is 8 for every group before lastGroup. At lastGroup, ~0 >>> 31 is 1, so 7
                // slots are read and the scan then ends.
                final int slotsInGroup = 8 - (~(i - lastGroup) >>> 31);
                for (int j = 0; j < slotsInGroup; j++) {
                    if ((0xFFL & group) < 128L) {
                        // The slot index is the group number times 8 plus the byte position, so
                        // byte 3 of group 2 is slot 19.
                        function.invoke(keys[(i << 3) + j]);
                    }
                    group >>= 8;
                }
                if (slotsInGroup != 8) {
                    return;
                }
            }
            if (i == lastGroup) {
                return;
            }
            ++i;
        }
    }
    
    public static final int size(final MutableScatterMap objectMap) {
        return objectMap.getSize();
    }
    
    /**
     * Returns whether something was removed. A set drops the value by its own matching, and the
     * key goes once the set is empty; a bare value must be equal to be removed.
     */
    public static final boolean removeValue(final MutableScatterMap objectMap, final Object key, final Object value) {
        final Object current = objectMap.get(key);
        if (current == null) {
            return false;
        }
        if (current instanceof MutableScatterSet) {
            final MutableScatterSet set = (MutableScatterSet)current;
            final boolean removeElement = set.remove(value);
            if (removeElement && set.isEmpty()) {
                objectMap.remove(key);
            }
            return removeElement;
        }
        if (Objects2.areEqual(current, value)) {
            objectMap.remove(key);
            return true;
        }
        return false;
    }
    
    /**
     * Removes the value under every key. Sets shrink, and their key is dropped once they empty; a
     * bare value is dropped only if it is the same instance. Slots are cleared with removeValueAt
     * while the scan continues over the same metadata.
     */
    public static final void removeValueEverywhere(final MutableScatterMap objectMap, final Object value) {
        final long[] metadata = objectMap.metadata;
        final int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return;
        }
        int i = 0;
        while (true) {
            long group = metadata[i];
            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                final int slotsInGroup = 8 - (~(i - lastGroup) >>> 31);
                for (int j = 0; j < slotsInGroup; j++) {
                    if ((0xFFL & group) < 128L) {
                        final int slot = (i << 3) + j;
                        final Object key = objectMap.keys[slot];
                        final Object current = objectMap.values[slot];
                        boolean empty;
                        if (current instanceof MutableScatterSet) {
                            final MutableScatterSet set = (MutableScatterSet)current;
                            set.remove(value);
                            empty = set.isEmpty();
                        }
                        else {
                            empty = current == value;
                        }
                        if (empty) {
                            objectMap.removeValueAt(slot);
                        }
                    }
                    group >>= 8;
                }
                if (slotsInGroup != 8) {
                    return;
                }
            }
            if (i == lastGroup) {
                return;
            }
            ++i;
        }
    }
    
    /**
     * Overwrites whatever the key held, bare value or set, with value exactly as given.
     */
    public static final void put(final MutableScatterMap objectMap, final Object key, final Object value) {
        objectMap.set(key, value);
    }
}
