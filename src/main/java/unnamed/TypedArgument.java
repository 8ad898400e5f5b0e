package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A value together with the type it is passed as (e.g. long.class for a boxed long).
 */
public abstract class TypedArgument {
    public final Class<?> type;
    public final Object value;

    public TypedArgument(Class<?> type, Object value, DefaultConstructorMarker marker) {
        this.type = type;
        this.value = value;
    }

    public final Class<?> getType() {
        return this.type;
    }

    public final Object getValue() {
        return this.value;
    }
}
