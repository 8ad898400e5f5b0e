/*
 * Blocks the calling thread until the coroutine completes. joinBlocking, meant to run on
 * blockedThread, alternates between running the next event of the optional event loop and parking.
 * afterCompletion unparks that thread when the coroutine completes on another thread. When the
 * coroutine is done, joinBlocking returns the unboxed final state, or rethrows the cause if it
 * completed exceptionally. An interrupt while waiting cancels the coroutine with an
 * InterruptedException and then throws that exception. The loop's use count is raised for the
 * whole wait and lowered in a finally block.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.JobSupportKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.locks.LockSupport;

/**
 * Coroutine that parks its blocked thread until it completes, running the event loop (if any) while waiting.
 */
public final class BlockingCoroutine extends AbstractCoroutine<Object> {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public BlockingCoroutine(CoroutineContext context, Thread thread, EventLoop eventLoop) {
        super(context, true, true);
        blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected void afterCompletion(Object state) {
        // If the blocked thread completes the coroutine itself, for example while running an
        // event, it is not parked at that moment and sees isCompleted on its next check, so it
        // needs no unpark.
        if (!Intrinsics.areEqual(Thread.currentThread(), blockedThread)) {
            Thread thread = blockedThread;
            LockSupport.unpark(thread);
        }
    }

    public final Object joinBlocking() {
        try {
            try {
                EventLoop loop = eventLoop;
                if (loop != null) {
                    loop.incrementUseCount(false);
                }

                completed:
                {
                    try {
                        while (!Thread.interrupted()) {
                            EventLoop currentLoop = eventLoop;
                            // processNextEvent returns how long the loop may wait before its next
                            // event. Without a loop the thread parks with no time limit until
                            // afterCompletion unparks it. An early return from parkNanos only
                            // costs another pass of the loop.
                            long parkNanos = currentLoop != null ? currentLoop.processNextEvent() : Long.MAX_VALUE;
                            if (isCompleted()) {
                                break completed;
                            }

                            LockSupport.parkNanos(this, parkNanos);
                        }
                        InterruptedException interruptedException = new InterruptedException();
                        cancelCoroutine(interruptedException);
                        throw interruptedException;
                    } finally {
                        EventLoop currentLoop = eventLoop;
                        if (currentLoop != null) {
                            currentLoop.decrementUseCount(false);
                        }
                    }
                }
            } finally {
            }

            Object state = JobSupportKt.unboxState(getState$kotlinx_coroutines_core());
            CompletedExceptionally thrownResult = state instanceof CompletedExceptionally ? (CompletedExceptionally) state : null;
            if (thrownResult != null) {
                throw thrownResult.cause;
            } else {
                return state;
            }
        } catch (Throwable thrown) {
            // InterruptedException and the completion cause are rethrown as they are, with no
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected boolean isScopedCoroutine() {
        return true;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
