/*
 * Presents the keys of a snapshot state map as a set whose queries and removals go straight to the
 * map. The iterator walks the entries of the map's readable record. retainAll updates
 * optimistically. It reads the current record's map and modification count under the map lock and
 * builds a trimmed copy. It then commits the copy under the global snapshot lock only if the count
 * has not changed, and retries otherwise. Two reflective helpers reach the map's private lock and
 * its guarded commit.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.compose.runtime.snapshots.SnapshotStateMapKt;
import androidx.compose.runtime.snapshots.StateRecord;
import kotlin.KotlinNothingValueException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A key view over a SnapshotStateMap. Adding always throws; contains and removals read or write
 * through to the map.
 */
public final class MapKeySetView extends AbstractSetView {

  public MapKeySetView(SnapshotStateMap delegate) {
    super(delegate);
  }

  @Override
  public boolean add(Object element) {
    // The helper never returns normally, so this cast is never reached.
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
    // Stops at the first missing key; an empty collection yields true.
    for (Object element : collection) {
      if (!getDelegate().containsKey(element)) {
        return false;
      }
    }
    return true;
  }

  @Override public MapKeyIterator iterator() {
	    return new MapKeyIterator(getDelegate(), this.getDelegate().getReadable$runtime_release().getMap$runtime_release().entrySet().iterator());
	  }

  @Override
  public boolean remove(Object element) {
    // A removal counts as done when the map returns a non-null previous value.
    return getDelegate().remove(element) != null;
  }

  @Override
  public boolean removeAll(Collection collection) {
    boolean removed = false;
    // Keeps removing after the first success; the result is true if any removal returned a value.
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
    // Converted once, outside the retry loop, so each attempt reuses the same set.
    Set other = CollectionsKt.toSet(collection);
    for (;;) {
      int expectedModCount;
      PersistentMap original;
      // The map and its modification count are read together under the map lock, so both describe
      // the same record.
      synchronized (mapLock()) {
        StateRecord root = getDelegate().getFirstStateRecord();
        SnapshotStateMap.StateMapStateRecord base = (SnapshotStateMap.StateMapStateRecord) SnapshotKt.current(root);
        original = base.getMap$runtime_release();
        expectedModCount = base.getModification$runtime_release();
      }
      PersistentMap.Builder builder = original.builder();
      for (Map.Entry entry : (Set<Map.Entry>) getDelegate().entrySet()) {
        if (!other.contains(entry.getKey())) {
          builder.remove(entry.getKey());
          modified = true;
        }
      }
      PersistentMap newMap = builder.build();
      // If no key was dropped, the map stays untouched and nothing is written.
      if (Intrinsics.areEqual(newMap, original)) {
        return modified;
      }
      SnapshotStateMap.StateMapStateRecord base = (SnapshotStateMap.StateMapStateRecord) getDelegate().getFirstStateRecord();
      Snapshot navigationEntry;
      boolean success;
      synchronized (SnapshotKt.getLock()) {
        navigationEntry = Snapshot.Companion.getCurrent();
        SnapshotStateMap.StateMapStateRecord root = SnapshotKt.writableRecord(base, getDelegate(), navigationEntry);
        // Succeeds only while the record's modification count still equals the one read above. If
        // another write got in between, the loop starts over from fresh state.
        boolean result = attemptUpdate(getDelegate(), root, expectedModCount, newMap);
        success = result;
      }
      // The write is reported to the snapshot system whether or not the commit succeeded.
      SnapshotKt.notifyWrite(navigationEntry, getDelegate());
      if (success) {
        return modified;
      }
    }
  }

  public Void addUnsupported(Object element) {
    // If that call returns, KotlinNothingValueException is thrown, so the method always ends
    // abruptly.
    SnapshotStateMapKt.unsupported();
    throw new KotlinNothingValueException();
  }

  public Void addAllUnsupported(Collection elements) {
	    SnapshotStateMapKt.unsupported();
	    throw new KotlinNothingValueException();
	  }

  // The map's lock and its guarded commit are private to Compose's SnapshotStateMap; javac does not
  // see their synthetic accessors, so they are called by name.
  public static Object mapLock() {
    try {
      // The accessor is static, so it is invoked with a null receiver. A failed lookup or call is
      // rethrown as IllegalStateException.
      return SnapshotStateMapKt.class.getMethod("access$getSync$p").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  public static boolean attemptUpdate(SnapshotStateMap map, SnapshotStateMap.StateMapStateRecord record, int modification, PersistentMap newMap) {
    try {
      // Passes the expected modification count to the map's own commit, which decides whether the
      // new map is installed.
      return (Boolean) SnapshotStateMap.class.getMethod("access$attemptUpdate", SnapshotStateMap.class,
          SnapshotStateMap.StateMapStateRecord.class, int.class, PersistentMap.class).invoke(null, map, record, modification, newMap);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
