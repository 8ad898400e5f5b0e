package unnamed;

/**
 * An event posted on the EventBus: its type selects the listeners, its payload is what they get.
 */
public final class ResultValue {
    public final Class<?> type;
    public final Object payload;

    public ResultValue(Class<?> type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final Class<?> getType() {
        return this.type;
    }

    public final Object getPayload() {
        return this.payload;
    }

    @Override
    public String toString() {
        return "Event{type: " + this.type + ", payload: " + this.payload + "}";
    }
}
