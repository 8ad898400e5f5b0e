package unnamed;

/**
 * Rate limiter that grants at most one acquisition per 30-second interval.
 */
public final class Throttle {
    public final Object                     lock = new Object();
    public final long intervalMillis;

    /**
     * MIN_VALUE makes the first call succeed, because MIN_VALUE + 30000 is still far below any
     * current time.
     */
    public long lastRunMillis = Long.MIN_VALUE;

    public Throttle(double interval) {

        // The argument is ignored; the interval is fixed
        intervalMillis = Math.round(30_000.0D);
    }

//~--- methods --------------------------------------------------------------

    public final boolean tryAcquire() {
        // The check and the update happen under one lock, so only one thread can win each
        // interval.
        synchronized(lock) {
            long currentTimeMillis = System.currentTimeMillis();

            if ((lastRunMillis + intervalMillis) <= currentTimeMillis) {
                lastRunMillis = currentTimeMillis;
                return true;
            }
        }
        return false;
    }
}
