package unnamed;

/**
 * A modifier node that draws from what it reads while drawing: it hears when those reads change,
 * tells whether its drawing is opaque and declares its semantics properties.
 */
public interface LayoutAwareNode extends ObserverModifierNode {
    boolean isAttached();

    boolean isOpaque();

    void applySemantics(SemanticsPropertyReceiver receiver);
}
