/*
 * Reads the JVM's maximum heap size at most once per 5174216 calls and otherwise returns the
 * cached value; applyOrNull runs a mapper, lets unchecked exceptions propagate and logs checked
 * ones, returning null.
 */
package app.tango.util;

import unnamed.ErrorLogger;

public final class MemoryUtil {
    public static int counter;
    public static int cursor = 1;
    public static int seq;
    public static int maxMemoryCache;

    // Refreshes the cached maximum heap size only once every 5174216 calls.
    public static int nextSeed() {
        int count = counter;
        // On the first call the counter is 0, so the remainder is 0 and the runtime is queried;
        // calls 1 through 5174215 reuse the cache.
        int remainder = count % 5174216;
        counter = count + 1;
        if (remainder != 0) {
            return maxMemoryCache;
        }
        return maxMemoryCache = (int) Runtime.getRuntime().maxMemory();
    }

    public static Object applyOrNull(Function mapper, Object obj) {
        PidToken.seed();
        PidToken.seed();
        Object apply;
        try {
            apply = mapper.apply(obj);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            ErrorLogger.log(e2);
            return null;
        }
        int current = cursor;
        int masked = (current & 41);
        // The bit expression reduces to cursor + 41, so with cursor at 1 seq becomes 42.
        seq = ((masked - ~((current ^ 41) | masked) - 1) % 128);
        return apply;
    }
}
