/*
 * Sorts modifier nodes into a bitmask of kinds, which NodeChain.contains tests with a bitwise AND
 * against the kinds it asks for.
 */
package unnamed;

/**
 * What a modifier node does, as bits: layout (2), draw (4), semantics (8), pointer input (16).
 */
public final class NodeKind {
    public static final int LAYOUT = 2;
    public static final int DRAW = 4;
    public static final int SEMANTICS = 8;
    public static final int POINTER_INPUT = 16;

    private NodeKind() {
    }

    /**
     * The mask is already a kind set, so it passes through unchanged.
     */
    public static int of(int mask) {
        return mask;
    }

    /** The kinds of a node. */
    public static int kindSetOf(BuilderBase.Applier node) {
        // Flags are ORed together, so one node can have several kinds, and a node matching none of
        // these types gives 0; for example a PropertyNode of kind "clickable" gets SEMANTICS |
        // POINTER_INPUT = 24.
        int kinds = 0;
        if (node instanceof LayoutModifier) {
            kinds |= LAYOUT;
        }
        if (node instanceof DensityAware) {
            kinds |= DRAW;
        }
        // Property nodes are sorted by their kind string, and a string not listed here adds
        // nothing.
        if (node instanceof PropertyElement.PropertyNode) {
            String kind = ((PropertyElement.PropertyNode) node).kind;
            if (kind.equals("semantics") || kind.equals("childSemantics") || kind.equals("clickable") || kind.equals("selectable")) {
                kinds |= SEMANTICS;
            }
            if (kind.equals("pointerInput") || kind.equals("clickable") || kind.equals("selectable")) {
                kinds |= POINTER_INPUT;
            }
            if (kind.equals("background") || kind.equals("border") || kind.equals("graphicsLayer")) {
                kinds |= DRAW;
            }
        }
        return kinds;
    }
}
