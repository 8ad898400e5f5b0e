/*
 * Keeps a count of successful block() calls, guarded by the instance lock so that each check and
 * change of the count happens as one step. block() raises the count and returns true only while
 * isBlocked() reports false. unblock() lowers the count and throws IllegalStateException once it
 * drops below zero, so each unblock() must pair with an earlier successful block().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class BlockingGate {

    public final Function0 owner;
    public final AtomicInteger blockCount;
    public final AtomicBoolean blocked;

    public BlockingGate(Function0 coroutineBlock) {
        this.owner = coroutineBlock;
        this.blockCount = new AtomicInteger(0);
        this.blocked = new AtomicBoolean(false);
    }

    public final boolean block() {
        synchronized (this) {
            if (!this.isBlocked()) {
                this.blockCount.incrementAndGet();
                return true;
            }
            return false;
        }
    }

    public final boolean isBlocked() {
        return this.blocked.get();
    }

    public final void unblock() {
        synchronized (this) {
            this.blockCount.decrementAndGet();
            if (this.blockCount.get() < 0) {
                throw new IllegalStateException("Unbalanced call to unblock() detected.");
            }
        }
    }

}
