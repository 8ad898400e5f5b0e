/*
 * Abstract mutable Set whose size, emptiness and clearing all come from the backing
 * SnapshotStateMap, so a subclass chooses which part of the map it exposes and supplies iteration
 * and membership itself. Both toArray forms are built by Kotlin's collection-to-array helper from
 * this set's own contents.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import java.util.Set;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.markers.KMutableSet;

public abstract class AbstractSetView implements Set, KMutableSet {

    public final SnapshotStateMap delegate;

    public AbstractSetView(SnapshotStateMap delegate) {
        this.delegate = delegate;
    }

    public final SnapshotStateMap getDelegate() {
        return this.delegate;
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    public int delegateSize() {
        return this.delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public final int size() {
        // size is final but goes through the overridable delegateSize, so a subclass changes the
        // reported count there.
        return delegateSize();
    }

    @Override
    public Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] array) {
        return CollectionToArray.toArray(this, array);
    }
}
