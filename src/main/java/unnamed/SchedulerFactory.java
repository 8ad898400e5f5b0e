/*
 * Creates a kotlinx BlockingEventLoop bound to the calling thread, so each call gives a loop for
 * whichever thread invokes it.
 */
package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class SchedulerFactory {
    public static final EventLoop create() {
        return new BlockingEventLoop(Thread.currentThread());
    }
}
