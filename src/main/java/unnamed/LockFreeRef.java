/*
 * Holds the current LockFreeQueueCore of a lock-free queue, starting with a core built with 8 and
 * the single-consumer flag, and replaces it by compare-and-set when a core reports it is frozen.
 * Each operation reads the core, tries it, and on a frozen result advances to curr.next() and
 * retries, so callers do not handle the switch themselves. getSize reads only the core that is
 * current at that moment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeRef {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeRef.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile;

    public LockFreeRef(boolean singleConsumer) {
        this._cur$volatile = new LockFreeQueueCore(8, singleConsumer);
    }

    public static final AtomicReferenceFieldUpdater getStateUpdater() {
        return STATE_UPDATER;
    }

    public final boolean addLast(Object object) {
        AtomicReferenceFieldUpdater updater = getStateUpdater();
        while (true) {
            LockFreeQueueCore curr = (LockFreeQueueCore) updater.get(this);
            int result = curr.addLast(object);
            // Result 0 returns true and 2 returns false; 1 advances to the next core, and any
            // other value retries after reading the core again.
            if (result == 0) {
                return true;
            }
            if (result != 1) {
                if (result != 2) {
                    continue;
                }
                return false;
            }
            // the current core is frozen: move on to its successor and retry
            getStateUpdater().compareAndSet(this, curr, curr.next());
        }
    }

    public final void close() {
        AtomicReferenceFieldUpdater updater = getStateUpdater();
        while (true) {
            LockFreeQueueCore curr = (LockFreeQueueCore) updater.get(this);
            if (curr.close()) {
                return;
            }
            getStateUpdater().compareAndSet(this, curr, curr.next());
        }
    }

    public final int getSize() {
        return ((LockFreeQueueCore) getStateUpdater().get(this)).getSize();
    }

    public final Object removeFirstOrNull() {
        AtomicReferenceFieldUpdater updater = getStateUpdater();
        while (true) {
            LockFreeQueueCore curr = (LockFreeQueueCore) updater.get(this);
            Object element = curr.removeFirstOrNull();
            if (element != LockFreeQueueCore.REMOVE_FROZEN) {
                return element;
            }
            // A failed compareAndSet means another thread already changed the reference; the loop
            // rereads it in either case.
            getStateUpdater().compareAndSet(this, curr, curr.next());
        }
    }
}
