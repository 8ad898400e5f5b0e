package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateMap;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of a snapshot state map: getNextEntry is the entry the next step returns,
 * advance moves on, remove removes the entry returned last. A change of the map made other than
 * through this iterator fails the next remove.
 */
public abstract class StateMapIterator {
    public final SnapshotStateMap map;
    public final Iterator iterator;
    public int modification;
    public Map.Entry current;
    public Map.Entry next;

    public StateMapIterator(SnapshotStateMap map, Iterator iterator) {
        this.map = map;
        this.iterator = iterator;
        this.modification = map.getModification$runtime_release();
        advance();
    }

    public final Map.Entry getNextEntry() {
        return this.next;
    }

    public final boolean hasNext() {
        return this.next != null;
    }

    public final void advance() {
        this.current = this.next;
        this.next = this.iterator.hasNext() ? (Map.Entry) this.iterator.next() : null;
    }

    public final void remove() {
        if (this.map.getModification$runtime_release() != this.modification) {
            throw new ConcurrentModificationException();
        }
        Map.Entry entry = this.current;
        if (entry == null) {
            throw new IllegalStateException();
        }
        this.map.remove(entry.getKey());
        this.current = null;
        this.modification = this.map.getModification$runtime_release();
    }
}
