/*
 * Provider of a set filled from other providers on the first get. Before that, addSource queues
 * providers in pendingSets. get creates the concurrent set under a double-checked lock, and
 * drainPending calls each queued provider once and drops the queue. Afterwards addSource adds each
 * value straight to the set, and the unmodifiable view from get shows those additions.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LazySet<T> implements Provider<Set<T>> {
  /**
   * Volatile so the unlocked null check in get sees a set published by another thread.
   */
  public volatile Set<T> cachedSet = null;
  public volatile Set<Provider<T>> pendingSets = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public LazySet(Collection<Provider<T>> bindings) {
    pendingSets.addAll(bindings);
  }

  public static <T> LazySet<T> of(Collection<Provider<T>> bindings) {
    Set<Provider<T>> set = (Set<Provider<T>>) bindings;
    return new LazySet<>(set);
  }

  public synchronized void addSource(Provider<T> binding) {
    if (cachedSet == null) {
      pendingSets.add(binding);
    } else {
      cachedSet.add(binding.get());
    }
  }

  @Override
  public Set<T> get() {
    if (cachedSet == null) {
      synchronized(this) {
        if (cachedSet == null) {
          cachedSet = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
          drainPending();
        }
      }
    }

    return Collections.unmodifiableSet(cachedSet);
  }

  public final synchronized void drainPending() {
    for (Provider<T> item : pendingSets) {
      cachedSet.add(item.get());
    }

    pendingSets = null;
  }
}
