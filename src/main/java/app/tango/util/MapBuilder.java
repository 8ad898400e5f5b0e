/*
 * Builds map entries and maps from Object[] arguments. newEntry pairs args[0] and args[1] in a
 * mutable SimpleEntry. toUnmodifiableMap copies an Iterable of entries into a HashMap and returns
 * a read-only view. toMap turns a Map.Entry[] into a list and hands it back to dispatch with its
 * own selector pair. dispatch picks among these from a computed route, and each helper moves this
 * class's own state and lastState counters.
 */
package app.tango.util;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapBuilder {

    public static int lastState;
    public static int state;
    public static int callCount;
    public static int cachedFreeMemory;

    static {
        state = 1;
        lastState = 0;
    }

    // Picks the helper to run from a value derived from all of the arguments.
    public static Object dispatch(int seed, Object[] args, int mix, int spread, int selectorA, int offset, int selectorB) {
        // The masks, the weighted sum and its square feed both hash and route. All multiplications
        // are int and wrap on overflow, so every argument affects the route.
        int notSelectorA = ~selectorA;
        int notMix = ~mix;
        int maskA = ~(~selectorB | notSelectorA) | ~(notSelectorA | mix) | ~(notMix | selectorB | selectorA);
        int selectorBits = selectorB | selectorA;
        int maskB = notMix | selectorBits;
        int maskC = ~(mix | selectorB) | ~selectorBits;
        int sum = selectorB + selectorA + seed + 1068639271 * spread + -1919980423 * offset;
        int sumSquared = sum * sum;
        int hash = selectorB * 982247175 + 1844138806 + selectorA * 982247175 + maskA * -762 + maskB * -762 + maskC * 762 + seed * 982246413
                + spread * 1533776379 + offset * 1016546853 + sumSquared * -1070530560;
        int route = selectorB * 1648758371 - 594280448 + 1648758371 * selectorA + maskA * -226102882 + -226102882 * maskB + 226102882 * maskC
                + 1422655488 * seed + -1693188096 * spread + 611057664 * offset + -810221568 * sumSquared + hash * hash * 1708326912;
        switch (route) {
            case 1:
                return toUnmodifiableMap(args);
            case 2:
                return newEntry(args);
        }
        // Every route other than 1 and 2 falls through to toMap.
        return toMap(args);
    }

    public static Object toUnmodifiableMap(Object[] args) {
        // args[0] must be an Iterable of Map.Entry; an empty one yields an empty read-only map.
        Iterable iterable = (Iterable) args[0];
        AbstractMap map = new HashMap<>();
        Iterator it = iterable.iterator();
        int s = state;
        int low = s & 0x31;
        int high = -(-(s ^ 0x31 | low));
        lastState = ((low & high) + (high | low)) % 128;
        while (it.hasNext()) {
            int s1 = state;
            lastState = (((s1 | 0x69) << 1) - (s1 ^ 0x69)) % 128;
            Map.Entry entry = (Map.Entry) it.next();
            // A repeated key replaces the earlier value, so the last entry wins; HashMap also
            // accepts a null key.
            map.put(entry.getKey(), entry.getValue());
            int last = lastState;
            int low1 = last & 0x25;
            int high1 = -(-(last ^ 0x25 | low1));
            state = (((low1 | high1) << 1) - (high1 ^ low1)) % 128;
        }
        // The wrapper blocks writes, and because the backing HashMap is held nowhere else, the
        // returned map cannot change.
        Map unmodifiableMap = Collections.unmodifiableMap(map);
        int last = lastState;
        int common = last & 0x15;
        int diff = (last | 0x15) & ~common;
        int carry = common << 1;
        int next = ((diff | carry) << 1) - (diff ^ carry);
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return unmodifiableMap;
    }

    public static Object newEntry(Object[] args) {
        Object key = args[0];
        Object value = args[1];
        // Holds the given references without copying them, and setValue on the entry works.
        AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(key, value);
        int s = state;
        // Equals state + 79 modulo 128.
        int next = (s ^ 0x4f) + ((s & 0x4f) << 1);
        lastState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return entry;
    }

    // Returns a cached value that is refreshed once every 8230558 calls.
    public static int freeMemory2() {
        int count = callCount;
        // Count 0 reads free memory, and the cached value is reused until the count next reaches a
        // multiple of 8230558.
        int remainder = count % 8230558;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedFreeMemory;
        }
        // freeMemory returns bytes as a long, and the int cast keeps the low 32 bits, so more than
        // 2^31 - 1 free bytes gives a wrapped value.
        return cachedFreeMemory = (int) Runtime.getRuntime().freeMemory();
    }

    public static Object toMap(Object[] args) {
        // args[0] must really be a Map.Entry[]; an Object[] that merely holds entries fails this
        // cast.
        Map.Entry[] entries = (Map.Entry[]) args[0];
        int s = state;
        // Equals state + 97 modulo 128.
        int next = ((s | 0x61) << 1) - (s ^ 0x61);
        lastState = next % 128;
        int parity = next % 2;
        // Arrays.asList wraps the array without copying, so the list reflects the caller's array.
        List list = Arrays.asList(entries);
        if (parity != 0) {
            Object[] arr = {list};
            int mix = SortedSets.getMaxMemory();
            Map map = (Map) dispatch(SortedSets.getMaxMemory(), arr, mix, SortedSets.getMaxMemory(), -863203315, SortedSets.getMaxMemory(), 863203316);
            throw null;
        }
        Object[] arr2 = {list};
        int mix = SortedSets.getMaxMemory();
        return (Map) dispatch(SortedSets.getMaxMemory(), arr2, mix, SortedSets.getMaxMemory(), -863203315, SortedSets.getMaxMemory(), 863203316);
    }
}
