package unnamed;

import kotlin.KotlinNothingValueException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A key view over a PersistentMap. Adding always throws; contains and removals read or write
 * through to the map.
 */
public final class MapKeySetView extends AbstractSetView {

  public MapKeySetView(PersistentMap delegate) {
    super(delegate);
  }

  @Override
  public boolean add(Object element) {
    // The cast never runs, because addUnsupported always throws.
    return (Boolean) (Object) addUnsupported(element);
  }

  @Override
  public boolean addAll(Collection collection) {
    return (Boolean) (Object) addAllUnsupported(collection);
  }

  @Override
  public boolean contains(Object element) {
    return getDelegate().containsKey(element);
  }

  @Override
  public boolean containsAll(Collection collection) {
    for (Object element : collection) {
      if (!getDelegate().containsKey(element)) {
        return false;
      }
    }
    return true;
  }

  @Override public MapKeyIterator iterator() {
	    return new MapKeyIterator(getDelegate(), this.getDelegate().getHolder().getMap().entrySet().iterator());
	  }

  @Override
  public boolean remove(Object element) {
    return getDelegate().remove(element) != null;
  }

  @Override
  public boolean removeAll(Collection collection) {
    boolean removed = false;
    for (Object element : collection) {
      if (getDelegate().remove(element) != null) {
        removed = true;
      }
    }
    return removed;
  }

  @Override
  public boolean retainAll(Collection collection) {
    boolean modified = false;
    Set other = IterableUtils.toSet(collection);
    // Optimistic retry: read a snapshot and its mod count under the lock, build the trimmed map
    // outside it, and commit only if tryUpdate accepts that mod count. Otherwise start again.
    for (;;) {
      int expectedModCount;
      MainDispatcher original;
      synchronized (DebugAssert.getLock()) {
        Node root = getDelegate().getRootNode();
        PersistentMap.Record base = (PersistentMap.Record) NavFactory.readNode((PersistentMap.Record) root);
        original = base.getMap();
        expectedModCount = base. getModCount();
      }
      MainDispatcher.Builder builder = original.builder();
      for (Map.Entry entry : (Set<Map.Entry>) getDelegate().entrySet()) {
        if (!other.contains(entry.getKey())) {
          builder.remove(entry.getKey());
          modified = true;
        }
      }
      MainDispatcher newMap = builder.build();
      // Nothing was removed, so it returns without writing.
      if (ObjectEquality.areEqual(newMap, original)) {
        return modified;
      }
      PersistentMap.Record base = (PersistentMap.Record) getDelegate().getRootNode();
      NavigationEntry navigationEntry;
      boolean success;
      synchronized (NavFactory.writeLock()) {
        navigationEntry = NavigationEntry.POOL.acquire();
        PersistentMap.Record root = (PersistentMap.Record) NavFactory.copyNode(base, getDelegate(), navigationEntry);
        boolean result = PersistentMap.tryUpdate(getDelegate(), root, expectedModCount, newMap);
        success = result;
      }
      // Released after the write lock on both outcomes, before any retry.
      NavFactory.releaseNode(navigationEntry, getDelegate());
      if (success) {
        return modified;
      }
    }
  }

  public Void addUnsupported(Object element) {
    DebugAssert.unsupported();
    throw new KotlinNothingValueException();
  }

  public Void addAllUnsupported(Collection elements) {
	    DebugAssert.unsupported();
	    throw new KotlinNothingValueException();
	  }
}
