package unnamed;

public interface PrefetchScheduler {
    /**
     * Default-argument bridge. Bit 2 of the mask means calendarData was omitted and is passed as
     * null. A non-null obj marks a super call, which is rejected.
     */
    static PrefetchState.PrefetchResult schedulePrefetch$default(PrefetchScheduler prefetchScheduler, int i, CalendarData calendarData, int i2, Object obj) {
        if (obj == null) {
            if ((i2 & 2) != 0) {
                calendarData = null;
            }
            return prefetchScheduler.schedulePrefetch(i, calendarData);
        }
        UnsupportedCallException.throwUnsupported("Super calls with default arguments not supported in this target, function: schedulePrefetch");
        return null;
    }

    PrefetchState.PrefetchResult schedulePrefetch(int i, CalendarData calendarData);
}
