package unnamed;

/**
 * Node of a state modifier: it keeps the key function and the element state it was given last.
 */
public final class StateModifierNode extends BuilderBase.Applier {
    private CalendarData key;
    private ElementState state;

    public StateModifierNode(CalendarData key, ElementState state) {
        this.key = key;
        this.state = state;
    }

    public final void setValues(CalendarData key, ElementState state) {
        this.key = key;
        this.state = state;
    }

    public final CalendarData getKey() {
        return this.key;
    }

    public final ElementState getState() {
        return this.state;
    }
}
