package app.tango.util;

/**
 * Checks the values WrappingIterator holds; null stands for "no value held" there, so a null
 * element cannot be held.
 */
public final class ValueGuard {
    public static int sampleCount;
    public static int cachedSample;

    public static Object guard(Object value) {
        if (value == null) {
            throw new NullPointerException("null element");
        }
        return value;
    }

    // Returns the free memory, re-read on the first call and every 6684473 calls.
    public static int sample() {
        int count = sampleCount;
        sampleCount = count + 1;
        if (count % 6684473 != 0) {
            return cachedSample;
        }
        return cachedSample = (int) Runtime.getRuntime().freeMemory();
    }
}
