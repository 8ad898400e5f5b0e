/*
 * An immutable Event holding an optional code, a payload, a priority and an optional transformer.
 * The constructor rejects a null payload or priority, so getPayload and getPriority never return
 * null.
 */
package unnamed;

import com.google.android.datatransport.Priority;

/** Value implementation of {@link Event}. */
public final class EventImpl extends Event {
    /**
     * The constructor does not check this, so it may be null.
     */
    public final Integer code;
    public final Object payload;
    public final Priority priority;
    /**
     * The constructor does not check this either.
     */
    public final Transformer2 transformer;

    public EventImpl(Integer code, Object payload, Priority priority, Transformer2 transformer) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.code = code;
        this.payload = payload;
        this.priority = priority;
        this.transformer = transformer;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Transformer2 getTransformer() {
        return transformer;
    }

    @Override
    public String toString() {
        // The transformer is not included in the string.
        return "Event{code=" + code + ", payload=" + payload + ", priority=" + priority + "}";
    }
}
