/*
 * Keeps the map it is given, without copying it. Reads go through getParams, which returns an
 * unmodifiable view, or through resolve. Each mutator calls checkNotFrozen first, so once freeze
 * has run, set, remove and clear throw IllegalStateException.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Mutable set of key/value parameters. A frozen descriptor rejects changes.
 */
public final class QueryDescriptor extends Descriptor {
    public final Map<Key<?>, Object> params;
    /**
     * Public and settable at construction, while freeze only ever sets it to true.
     */
    public boolean frozen;

    public QueryDescriptor(Map<Key<?>, Object> params, boolean frozen) {
        this.params = params;
        this.frozen = frozen;
    }

    @Override
    public Map<Key<?>, Object> getParams() {
        return Collections.unmodifiableMap(this.params);
    }

    @Override
    public <T> T resolve(Key<T> key) {
        // The cast is unchecked; a value of another type stored through the constructor's map
        // fails only where the caller uses it.
        return (T) this.params.get(key);
    }

    public final void freeze() {
        this.frozen = true;
    }

    public final void checkNotFrozen() {
        if (this.frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    /** Stores value under key; null removes the key. */
    public final <T> void set(Key<T> key, T value) {
        checkNotFrozen();
        // set never stores null, so for keys written only through set, a null from resolve means
        // the key is absent.
        if (value == null) {
            this.params.remove(key);
        } else {
            this.params.put(key, value);
        }
    }

    public final Object remove(Key<?> key) {
        checkNotFrozen();
        return this.params.remove(key);
    }

    public final void clear() {
        checkNotFrozen();
        this.params.clear();
    }

    @Override
    public boolean equals(Object other) {
        // Only the maps are compared, so a frozen and an unfrozen descriptor with the same entries
        // are equal.
        return other instanceof QueryDescriptor && ((QueryDescriptor) other).params.equals(this.params);
    }

    @Override
    public int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public String toString() {
        return this.params.toString();
    }
}
