/*
 * An unmodifiable, insertion-ordered map of composition locals to their values. A new copy is made
 * each time one is built, so an existing map never changes. builder starts a mutable copy, and
 * build freezes that copy into a new map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A ContextMap over a fixed map of entries; the Builder copies it, takes changes and builds a new
 * one.
 */
public final class ContextMapBase extends AbstractMap<Object, Object> implements ContextMap {
    private final Map<Object, Object> entries;

    public ContextMapBase(Map<Object, Object> entries) {
        // The copy cuts the map off from the caller's map. Writes through this map or its entrySet
        // throw UnsupportedOperationException.
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return this.entries.entrySet();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        return this.entries.get(key);
    }

    @Override
    public Builder builder() {
        return new Builder(this.entries);
    }

    public static final class Builder {
        private final LinkedHashMap<Object, Object> entries;

        Builder(Map<Object, Object> entries) {
            // The builder works on its own copy, so puts never reach the map it came from.
            this.entries = new LinkedHashMap<>(entries);
        }

        public Builder put(Object key, Object value) {
            this.entries.put(key, value);
            return this;
        }

        public ContextMap build() {
            // build copies again, so later puts on this builder leave the built map as it is.
            return new ContextMapBase(this.entries);
        }
    }
}
