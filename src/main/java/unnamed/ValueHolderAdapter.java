/*
 * Adapter that creates a ValueHolderNode for its Function1 owner and, on update, puts the same
 * owner into an existing node.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

final class ValueHolderAdapter extends Adapter2 {
    public final Function1 owner;

    public ValueHolderAdapter(Function1 args) {
        super();
        owner = args;
    }

    @Override
    public boolean equals(Object args) {
        if (this == args) {
            return true;
        }
        if (!(args instanceof ValueHolderAdapter)) {
            return false;
        }
        // Equal only when both hold the very same owner instance; hashCode uses that owner, so
        // equal adapters hash alike.
        return owner == ((ValueHolderAdapter) args).owner;
    }

    @Override
    public int hashCode() {
        return owner.hashCode();
    }

    @Override
    public void update(BuilderBase.Applier args) {
        // The applier must be a ValueHolderNode, or the cast throws.
        applyTo((ValueHolderNode) args);
    }

    @Override
    public ValueHolderNode create() {
        return new ValueHolderNode(owner);
    }

    public void applyTo(ValueHolderNode pos) {
        pos.setOwner(owner);
    }
}
