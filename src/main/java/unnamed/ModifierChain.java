package unnamed;

/**
 * A modifier chain that elements are appended to.
 */
public interface ModifierChain extends BuilderBase {
    /** This chain followed by element. */
    ModifierChain append(BuilderBase element);

    /**
     * Told about changes of the chain it was given to.
     */
    interface Callback {
    }
}
