package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The number of elements handed to a drainer and not handled yet (atomic). */
public final class PendingCounter {
    private final AtomicInteger value;

    public PendingCounter(int initial) {
        this.value = new AtomicInteger(initial);
    }

    /** Counts one more pending element; returns the count before it. */
    public int count() {
        return this.value.getAndIncrement();
    }

    /** The elements pending now. */
    public int remaining() {
        return this.value.get();
    }

    /** Marks one element handled; returns the count left. */
    public int size() {
        return this.value.decrementAndGet();
    }
}
