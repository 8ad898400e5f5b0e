/*
 * Hands one value from one thread to another. accept stores the message in a Chain and wakes a
 * waiting thread. get waits on the same monitor until the Chain is non-empty, then passes it to
 * Chain.dispatch. Both methods are synchronized on the instance, so the wait and notify pair and
 * the value field share one lock. The static cursor fields are rewritten modulo 128 on each call.
 */
package app.tango.util;

public final class BlockingSlot implements Action, Supplier2 {
    public static int cursorIndex;
    public static int cursorSeed = 1;
    public static int callCount;
    public static int cachedThreadId;
    public Chain value = Chain.empty();

    /**
     * Returns the stored thread id. It is reread from android.os.Process.myTid only when callCount
     * is a multiple of 7530613, so a call at count 0 reads it and the following 7530612 calls
     * reuse it.
     */
    public static int cachedThreadId() {
        int count = callCount;
        int remainder = count % 7530613;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedThreadId;
        }
        return cachedThreadId = android.os.Process.myTid();
    }

    @Override
    public final synchronized void accept(Object message) {
        cursorIndex = (cursorSeed + 1) % 128;
        value = Chain.of(message);
        // Wakes at most one thread waiting in get; that thread resumes only after accept returns
        // and releases the monitor.
        notify();
        int index = cursorIndex;
        int shifted = (index | 0x51) << 1;
        int negated = -(~index & 0x51 | index & ~0x51);
        cursorSeed = ((shifted & negated) + (negated | shifted)) % 128;
    }

    // Blocks until a value has been accepted.
    @Override
    public final synchronized Object get() {
        // Loops instead of waiting once, so a wakeup that leaves the Chain empty waits again; an
        // interrupt is swallowed and the loop rechecks.
        while (value.isEmpty()) {
            int seed = cursorSeed;
            cursorIndex = ((seed ^ 0x4d) + ((seed & 0x4d) << 1)) % 128;
            try {
                wait();
            } catch (InterruptedException e) {
                continue;
            }
            CounterSource.shared.next();
            CounterSource.shared.next();
        }
        Object[] args = {value};
        int tick = TickSource.next();
        // The filled Chain is wrapped as the only argument, and the dispatch result becomes the
        // value get hands back.
        Object result = Chain.dispatch(-101318812, TickSource.next(), 101318814, TickSource.next(), TickSource.next(), args, tick);
        int step = cursorSeed + 85;
        cursorIndex = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw null;
    }
}
