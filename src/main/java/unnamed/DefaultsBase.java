package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of default-value holders that carry one optional value, null when left out.
 */
public abstract class DefaultsBase {
    public final Object value;

    protected DefaultsBase(Object value) {
        this.value = value;
    }

    /** Bit 1 of mask leaves the value out. */
    protected DefaultsBase(Object value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : value);
    }

    public final Object getValue() {
        return this.value;
    }
}
