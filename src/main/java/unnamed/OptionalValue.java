/*
 * Serializable optional value: absent() returns the shared EmptyOptional instance, and of wraps
 * any value in a PresentOptional.
 */
package unnamed;

import java.io.Serializable;

public abstract class OptionalValue implements Serializable {
    public static OptionalValue absent() {
        return EmptyOptional.INSTANCE;
    }

    public static OptionalValue of(Object value) {
        return new PresentOptional(value);
    }

    public abstract Object get();

    public abstract boolean isPresent();
}
