/*
 * Delivers ResultValue events to the listeners registered for the exact class that getType
 * returns, and runs each listener on the executor it was registered with. Until drainQueue is
 * called, post only buffers events in pendingQueue. drainQueue detaches that queue under the bus's
 * monitor, then logs and re-posts every buffered event, and from then on post dispatches at once.
 * The monitor guards both the queue swap and the subscriber map.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus implements FactoryRegistry, EventPublisher {
    public final Executor executor;
    /**
     * Non-null means delivery is still deferred; drainQueue sets it to null, and no shown code
     * assigns a new queue.
     */
    public Queue<ResultValue> pendingQueue;
    public final Map<Class<?>, ConcurrentHashMap<ResultListener, Executor>> subscribersByType = new HashMap();

    public EventBus(Executor executor) {
        this.pendingQueue = new ArrayDeque();
        this.executor = executor;
    }

    /**
     * Calls the listener on the current thread and ignores the executor held in the entry.
     */
    public static void dispatchTo(Map.Entry<ResultListener, Executor> entry, ResultValue result) {
        entry.getKey().onResult(result);
    }

    @Override
    public void register(Class cls, ResultListener callback) {
        register(cls, this.executor, callback);
    }

    public void drainQueue() {
        Queue<ResultValue> queue;
        synchronized (this) {
            queue = this.pendingQueue;
            if (queue != null) {
                this.pendingQueue = null;
            } else {
                queue = null;
            }
        }
        if (queue != null) {
            // Runs outside the lock; each re-post finds pendingQueue null and dispatches at once.
            for (ResultValue result : queue) {
                ErrorLogger.log(result);
                post(result);
            }
        }
    }

    public final synchronized Set subscribersFor(ResultValue result) {
        ConcurrentHashMap<ResultListener, Executor> listeners = subscribersByType.get(result.getType());
        // Gives an empty set when nobody registered for that class; supertypes of the event type
        // are not consulted.
        return listeners == null ? Collections.emptySet() : listeners.entrySet();
    }

    public void post(ResultValue result) {
        ArgumentChecks.checkNotNull(result);
        synchronized (this) {
            Queue<ResultValue> queue = this.pendingQueue;
            if (queue != null) {
                queue.add(result);
                return;
            }
        }
        for (Map.Entry<ResultListener, Executor> entry : (Set<Map.Entry<ResultListener, Executor>>) subscribersFor(result)) {
            entry.getValue().execute(new EntryRunnable(entry, result));
        }
    }

    /**
     * The listener is the map key, so registering it again for the same type only replaces its
     * executor.
     */
    public synchronized void register(Class eventType, Executor executor, ResultListener listener) {
        ArgumentChecks.checkNotNull(eventType);
        ArgumentChecks.checkNotNull(listener);
        ArgumentChecks.checkNotNull(executor);
        if (!subscribersByType.containsKey(eventType)) {
            subscribersByType.put(eventType, new ConcurrentHashMap());
        }
        subscribersByType.get(eventType).put(listener, executor);
    }
}
