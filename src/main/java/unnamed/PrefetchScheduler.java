package unnamed;

import kotlin.jvm.functions.Function1;

public interface PrefetchScheduler {
    /**
     * Default-argument bridge. Bit 2 of the mask means calendarData was omitted and is passed as
     * null. A non-null handler marks a super call, which is rejected.
     */
    static PrefetchState.PrefetchResult schedulePrefetch$default(PrefetchScheduler prefetchScheduler, int index, Function1 calendarData, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 2) != 0) {
                calendarData = null;
            }
            return prefetchScheduler.schedulePrefetch(index, calendarData);
        }
        UnsupportedCallException.throwUnsupported("Super calls with default arguments not supported in this target, function: schedulePrefetch");
        return null;
    }

    PrefetchState.PrefetchResult schedulePrefetch(int index, Function1 calendarData);
}
