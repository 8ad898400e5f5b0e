package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Element pairing a Function1 key with an ElementState.
 */
final class StateModifierElement extends Adapter2<StateModifierNode> {
    public final Function1 key;
    public final ElementState state;

    public StateModifierElement(Function1 key, ElementState state) {
        this.key = key;
        this.state = state;
    }

    @Override
    public StateModifierNode create() {
        return new StateModifierNode(this.key, this.state);
    }

    @Override
    public void update(StateModifierNode node) {
        node.setValues(this.key, this.state);
    }

    @Override
    public int hashCode() {
        return (this.state.hashCode() * 31) + this.key.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StateModifierElement)) {
            return false;
        }
        StateModifierElement that = (StateModifierElement) other;
        if (!Objects2.equal(this.state, that.state)) {
            return false;
        }
        // key is compared by reference, not equals. Two distinct but equal Function1 instances
        // make the elements unequal.
        if (this.key != that.key) {
            return false;
        }
        return true;
    }
}
