/*
 * Runs a Function-driven search over an Iterable and keeps a cached CPU-time value that callers
 * such as AccountLister pass as dispatch salts. dispatch either scans an (Iterator, Function) pair
 * directly through scanFirst or, given an (Iterable, Function) pair, takes its iterator and calls
 * itself again with another code/check pair. index and offset are shared counters kept modulo 128.
 */
package app.tango.util;

import java.util.Iterator;

/**
 * Finds the first element a Function accepts and returns it in a Chain, or an empty Chain.
 */
public abstract class FilterSupport {

    public static int index;

    public static int offset = 1;

    public static int callCount;

    public static int lastValue;

    // Refreshes the cached CPU time only once every 8582586 calls.
    public static int nextElapsedCpu() {
        // The first call, with a count of 0, reads the process CPU time. Later calls return
        // lastValue until the count is again a multiple of 8582586; for example, calls 0 and
        // 8582586 refresh while call 1 does not.
        int count = FilterSupport.callCount;
        int remainder = count % 8582586;
        FilterSupport.callCount = count + 1;
        if (remainder != 0) {
            return lastValue;
        }
        // getElapsedCpuTime returns milliseconds as a long, and the cast keeps only its low 32
        // bits.
        return lastValue = (int) android.os.Process.getElapsedCpuTime();
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(int code, int saltA, Object[] args, int saltB, int saltC, int check, int saltD) {
        int notCode = ~code;
        int maskA = ~(notCode | check);
        int notCheck = ~check;
        int maskB = ~(~saltB | check);
        int maskC = ~(notCheck | code) | maskB;
        int maskD = maskB | ~(notCode | notCheck);
        int seed = check + code + saltC + -1232316077 * saltA + -263306238 * saltD;
        int seedSquared = seed * seed;
        int mix = check * -2046307327 - 1888090795 + code * -2046308995 + maskA * 1112 + maskC * -556 + maskD * 556
                + saltC * -2046307883 + saltA * 1526207759 + saltD * -1095616598 + seedSquared * 1719271424;
        if (-69115011 * check - 1785593856 + 933837065 * code + 763021048 * maskA + 1765973124 * maskC
                + -1765973124 * maskD + 1696858112 * saltC + 1319895040 * saltA + 1514668032 * saltD
                + 1334968320 * seedSquared + mix * mix * 2111700992 != 1) {
            return scanFirst(args);
        }
        // This branch expects args[0] to be an Iterable and args[1] a Function. It swaps the
        // Iterable for its iterator so the inner dispatch receives the same (Iterator, Function)
        // shape that scanFirst reads.
        Object[] objArray2 = new Object[2];
        Iterable iterable = (Iterable) args[0];
        Function two = (Function) args[1];
        int current = FilterSupport.offset;
        FilterSupport.index = ((current ^ 0x74) + ((current & 0x74) << 1) - 1) % 128;
        objArray2[0] = iterable.iterator();
        objArray2[1] = two;
        int callId0 = NetworkInterfaceInfo.cachedUidValue();
        int callId1 = NetworkInterfaceInfo.cachedUidValue();
        Chain chain = (Chain) dispatch(111054947, NetworkInterfaceInfo.cachedUidValue(), objArray2, callId0, callId1,
                -111054947, NetworkInterfaceInfo.cachedUidValue());
        FilterSupport.offset = (FilterSupport.index + 77) % 128;
        return chain;
    }

    /**
     * Advances the iterator until the Function returns TRUE for an element, then wraps that
     * element with Chain.of and leaves the iterator just past it; if nothing matches, it returns
     * Chain.empty(). The Function's result is cast to Boolean and unboxed, so a null result throws
     * NullPointerException.
     */
    public static Object scanFirst(Object[] args) {
        Iterator iterator = (Iterator) args[0];
        Function two = (Function) args[1];
        while (iterator.hasNext()) {
            int step = FilterSupport.index + 43;
            FilterSupport.offset = step % 128;
            if (step % 2 == 0) {
                ((Boolean) two.apply(iterator.next())).booleanValue();
                throw null;
            }
            Object object = iterator.next();
            if ((Boolean) two.apply(object)) {
                Chain chain = Chain.of(object);
                FilterSupport.offset = (FilterSupport.index + 77) % 128;
                return chain;
            }
            int current = FilterSupport.index;
            int low = current & 0x29;
            int high = -(-(current ^ 0x29 | low));
            FilterSupport.offset = ((low & high) + (high | low)) % 128;
        }
        Chain chain = Chain.empty();
        int current = FilterSupport.offset;
        int sum = (current & 0x4f) + (current | 0x4f);
        FilterSupport.index = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return chain;
    }
}
