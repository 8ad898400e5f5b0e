package unnamed;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;
import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * A tracker for an aspect of app state.
 *
 * @param <T> the type of state that this tracker provides
 */
public abstract class StateTracker<T> {
    public final Context appContext;
    public final Object lock;
    public final TaskExecutor taskExecutor;

    /**
     * A null value means no state is stored yet, and getState then computes a fresh value without
     * storing it.
     */
    public T state;
    public final LinkedHashSet<StateListener> listeners;

    public StateTracker(Context context, TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
        this.appContext = context.getApplicationContext();
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
    }

    /**
     * Adds a listener to this state tracker. The listener's {@link StateListener#onStateChanged}
     * method will be called after it is registered, and each time the tracker's state changes.
     *
     * @param listener the listener to add
     */
    public final void addListener(StateListener listener) {
        synchronized (lock) {
            // A duplicate add returns false, so a listener already registered is not notified
            // again.
            if (listeners.add(listener)) {
                // Only the first listener triggers setup: computeInitialState runs before
                // startTracking.
                if (listeners.size() == 1) {
                    state = computeInitialState();
                    Logger.get().info(Logger.tagWithPrefix("ConstraintTracker"),
                            StateTracker.this.getClass().getSimpleName() + ": initial state = " + state);
                    startTracking();
                }
                // The new listener is notified synchronously on the caller's thread while the lock
                // is held, unlike setState, which notifies through the executor.
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Removes a listener from this state tracker. If there are no longer any listeners when this
     * method is called, {@link #stopTracking} will be called.
     *
     * @param listener the listener to remove
     * @see #addListener
     */
    public final void removeListener(StateListener listener) {
        synchronized (lock) {
            // Removing an unknown listener does nothing. The stored state is kept after
            // stopTracking, so getState still returns the last value.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Gets the tracker's current state. Returns the stored state if there is one, otherwise a
     * freshly computed value that is not stored.
     *
     * @return the current state
     */
    public final T getState() {
        T state = this.state;
        if (state == null) {
            return computeInitialState();
        }
        return state;
    }

    /** Returns the application context for use by this state tracker. */
    public final Context getAppContext() {
        return appContext;
    }

    /**
     * Computes the initial state value for this tracker. Called when {@link #getState} is invoked
     * without a stored state or when the first listener is registered.
     */
    public abstract T computeInitialState();

    /**
     * Called when this tracker is ready to start tracking. This method is called when the state
     * tracker has at least one listener registered via {@link #addListener}. {@link
     * #computeInitialState} is guaranteed to be called before this method is called.
     */
    public abstract void startTracking();

    /**
     * Called when this tracker should stop tracking changes. This method is called when the state
     * tracker has no more listeners registered. This method will not be called if {@link
     * #startTracking} is not called.
     */
    public abstract void stopTracking();

    /**
     * Sets the value of {@link #getState()}, notifying all listeners if the new value is different.
     * This method is safe to call from any thread.
     *
     * @param state the new state
     */
    public final void setState(final T state) {
        synchronized (lock) {
            // Any value replaces a null stored state. A value equal to the stored one causes no
            // notification.
            if (this.state == null || !Objects2.equal(this.state, state)) {
                this.state = state;
                // The listener set is copied under the lock, so listeners added or removed later
                // are not part of this round.
                final List copy = CollectionUtils3.copyOf(listeners);
                taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners(copy, StateTracker.this);
                    }
                });
            }
        }
    }

    /**
     * Notifies all given listeners with the stored state value of the state tracker.
     *
     * @param listeners list of listeners to be notified
     * @param stateTracker target StateTracker whose stored state is passed on
     * @param <T> generic type of the given state tracker
     */
    public static <T> void notifyListeners(
            List listeners, StateTracker<T> stateTracker) {

        for (StateListener listener : (List<StateListener>) listeners) {
            // The state field is read when the task runs, so two quick setState calls may both
            // deliver the later value.
            listener.onStateChanged(stateTracker.state);
        }
    }
}
