/*
 * Copies an Iterable into a TreeSet ordered by the elements' natural ordering, and keeps the
 * runtime's maximum memory in maxMemoryCache between refreshes; the other int counters move modulo
 * 128.
 */
package app.tango.util;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Helpers for sorted sets and the runtime's maximum memory.
 *
 */
public final class SortedSets {
    public static int readIndex;
    public static int seedState = 1;
    public static int callCount;
    public static int maxMemoryCache;

    /**
     * Each element is cast to Comparable and added, so duplicates collapse into one entry and an
     * element that is not Comparable fails with ClassCastException.
     */
    public static Set toSortedSet(Iterable values) {
        Set result = new TreeSet<>();
        Iterator it = values.iterator();
        int index = readIndex;
        seedState = ((index ^ 0x76) + ((index & 0x76) << 1) - 1) % 128;
        while (it.hasNext()) {
            int seed = seedState;
            int common = seed & 0x71;
            int combined = seed ^ 0x71 | common;
            readIndex = ((common & combined) + (combined | common)) % 128;
            result.add((Comparable) it.next());
            int current = seedState;
            int doubled = (current | 0x79) << 1;
            int negated = -(~current & 0x79 | current & ~0x79);
            readIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        int seed = seedState;
        int sum = (seed ^ 0x15) + ((seed & 0x15) << 1);
        readIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return result;
    }

    // refreshes the cached value on every 9357702nd call, starting with the first
    public static int getMaxMemory() {
        if ((callCount++ % 9357702) != 0) {
            return maxMemoryCache;
        } else {
            // maxMemory returns a long; the cast to int keeps only its low 32 bits, so
            // Long.MAX_VALUE, returned when there is no limit, becomes -1.
            return maxMemoryCache = (int) Runtime.getRuntime().maxMemory();
        }
    }
}
