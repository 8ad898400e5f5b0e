/*
 * Subclasses supply entrySet, on which AbstractMap builds get, containsKey, size and iteration.
 * The mutators are final, so no subclass can make them work again.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Read-only map: every mutator throws UnsupportedOperationException.
 */
public abstract class ImmutableMapBase extends AbstractMap {
    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
