package unnamed;

import java.util.ArrayDeque;

/**
 * One segment of LockFreeRef's queue. addLast answers ADD_SUCCESS (0), ADD_FROZEN (1) or
 * ADD_CLOSED (2); removeFirstOrNull gives null when empty or REMOVE_FROZEN. This segment grows as
 * needed, so it never freezes and next() is itself.
 */
public final class LockFreeQueueCore {
    public static final int ADD_SUCCESS = 0;
    public static final int ADD_FROZEN = 1;
    public static final int ADD_CLOSED = 2;
    public static final Object REMOVE_FROZEN = new Sentinel("REMOVE_FROZEN");

    public final boolean singleConsumer;
    public final ArrayDeque<Object> elements;
    public boolean closed;

    public LockFreeQueueCore(int capacity, boolean singleConsumer) {
        this.singleConsumer = singleConsumer;
        this.elements = new ArrayDeque<>(capacity);
    }

    public final synchronized int addLast(Object element) {
        if (this.closed) {
            return ADD_CLOSED;
        }
        this.elements.addLast(element);
        return ADD_SUCCESS;
    }

    /** Closes the queue for adding; true once closed. */
    public final synchronized boolean close() {
        this.closed = true;
        return true;
    }

    public final synchronized boolean isClosed() {
        return this.closed;
    }

    public final synchronized int getSize() {
        return this.elements.size();
    }

    public final synchronized boolean isEmpty() {
        return this.elements.isEmpty();
    }

    public final synchronized Object removeFirstOrNull() {
        return this.elements.pollFirst();
    }

    public final LockFreeQueueCore next() {
        return this;
    }
}
