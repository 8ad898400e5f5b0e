/*
 * Wraps a collection, and getValues returns that same reference, so later changes to the
 * collection show through the holder.
 */
package unnamed;

import java.util.Collection;

/**
 * Holds a set of values.
 */
public final class SetValueHolder {
    public final Collection values;

    public SetValueHolder(Collection values) {
        this.values = values;
    }

    public final Collection getValues() {
        return this.values;
    }
}
