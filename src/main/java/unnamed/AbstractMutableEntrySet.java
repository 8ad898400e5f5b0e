package unnamed;

import java.util.AbstractSet;
import java.util.Map;

/**
 * Entry set of a mutable map; subclasses give size, lookup and removal of entries.
 */
public abstract class AbstractMutableEntrySet extends AbstractSet {
    public abstract int getSize();

    public abstract boolean containsEntry(Map.Entry entry);

    public abstract boolean removeEntry(Map.Entry entry);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public final boolean contains(Object element) {
        return element instanceof Map.Entry && containsEntry((Map.Entry) element);
    }

    @Override
    public final boolean remove(Object element) {
        return element instanceof Map.Entry && removeEntry((Map.Entry) element);
    }
}
