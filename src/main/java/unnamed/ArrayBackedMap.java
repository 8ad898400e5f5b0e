package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Iterator over the entries of a MutableMapImpl, taken when it is created. Its entries write
 * through to the map (setValue), and remove deletes the last returned entry from the map.
 */
public final class ArrayBackedMap implements Iterator {
    public final MutableMapImpl map;
    public final List<Map.Entry> snapshot;
    public int index;
    public Object lastKey;
    public boolean canRemove;

    public ArrayBackedMap(MutableMapImpl map) {
        this.map = map;
        this.snapshot = new ArrayList<>(map.entrySet());
    }

    @Override
    public boolean hasNext() {
        return this.index < this.snapshot.size();
    }

    @Override
    public Map.Entry next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Map.Entry entry = this.snapshot.get(this.index++);
        this.lastKey = entry.getKey();
        this.canRemove = true;
        return new SimpleEntry2(this, entry.getKey(), entry.getValue());
    }

    @Override
    public void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        this.map.remove(this.lastKey);
        this.canRemove = false;
    }

    /** Writes value for key into the map; returns the previous value. */
    public final Object setValue(Object key, Object value) {
        return this.map.put(key, value);
    }
}
