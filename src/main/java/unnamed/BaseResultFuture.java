/*
 * Holds one outcome under the object's monitor. set, setException and cancel each move it from
 * pending to done at most once, then call notifyAll to wake every thread blocked in get. Both get
 * methods wait until done, and outcome turns the state into a value or an exception.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed from outside: set sets its value, setException its failure. Only the first
 * completion counts; both return whether they completed it.
 */
public abstract class BaseResultFuture implements Future {
    /**
     * Checked first by every completion, so the first of set, setException or cancel wins and the
     * others return false.
     */
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public synchronized boolean set(Object value) {
        if (this.done) {
            return false;
        }
        this.value = value;
        this.done = true;
        notifyAll();
        return true;
    }

    public synchronized boolean setException(Throwable exception) {
        if (this.done) {
            return false;
        }
        this.failure = exception;
        this.done = true;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (this.done) {
            return false;
        }
        this.cancelled = true;
        this.done = true;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return this.done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // A loop rather than one wait, so a spurious wakeup goes back to waiting.
        while (!this.done) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once and the remainder is recomputed after each wake: with a 2
        // second timeout and a wake at 0.5 seconds, the next wait is at most 1.5 seconds.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!this.done) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }

    private Object outcome() throws ExecutionException {
        // Cancellation is tested before the failure, and a plain set leaves failure null, so the
        // value, possibly null, comes back.
        if (this.cancelled) {
            throw new CancellationException();
        }
        if (this.failure != null) {
            throw new ExecutionException(this.failure);
        }
        return this.value;
    }
}
