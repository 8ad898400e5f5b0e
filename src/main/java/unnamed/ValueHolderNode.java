package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Node that holds the owner callback of its element.
 */
public final class ValueHolderNode extends BuilderBase.Applier {
    private Function1 owner;

    public ValueHolderNode(Function1 owner) {
        this.owner = owner;
    }

    public final Function1 getOwner() {
        return this.owner;
    }

    public final void setOwner(Function1 owner) {
        this.owner = owner;
    }
}
