package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Node of a state modifier: it keeps the key function and the element state it was given last.
 */
public final class StateModifierNode extends BuilderBase.Applier {
    private Function1 key;
    private ElementState state;

    public StateModifierNode(Function1 key, ElementState state) {
        this.key = key;
        this.state = state;
    }

    public final void setValues(Function1 key, ElementState state) {
        this.key = key;
        this.state = state;
    }

    public final Function1 getKey() {
        return this.key;
    }

    public final ElementState getState() {
        return this.state;
    }
}
