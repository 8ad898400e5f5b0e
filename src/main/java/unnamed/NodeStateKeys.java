package unnamed;

/**
 * The keys (by name, as NodeConfig holds them) of a node's regular and mixed state.
 */
public final class NodeStateKeys {
    public static final NodeStateKeys INSTANCE = new NodeStateKeys();

    private NodeStateKeys() {
    }

    public final Object getRegularKey() {
        return "Regular";
    }

    public final Object getMixedKey() {
        return "Mixed";
    }
}
