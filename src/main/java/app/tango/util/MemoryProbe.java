/*
 * Caches Runtime.totalMemory as an int, refreshing it on the first and every 8716814th call to
 * sampleMemory. tag is only stored.
 */
package app.tango.util;

public final class MemoryProbe {
    public static int counter;
    public static int cachedMemory;
    public final String tag;

    public MemoryProbe(String tag) {
        this.tag = tag;
    }

    public static int sampleMemory() {
        int current = counter;
        int i = current % 8716814;
        counter = current + 1;
        if (i != 0) {
            return cachedMemory;
        }
        return cachedMemory = (int) Runtime.getRuntime().totalMemory();
    }
}
