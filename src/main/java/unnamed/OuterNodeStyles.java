/*
 * Lets an ancestor node restyle text: styleOuterNode walks the painter session's ancestors under
 * the key StyleOuterNode, and a StyleTarget among them stores applyOuterStyle's output in a shared
 * holder, which is returned. With no StyleTarget ancestor, the input style comes back unchanged.
 */
package unnamed;

public abstract class OuterNodeStyles {
    public static boolean applyStyle(MutableHolder mutableHolder, int i, TextStyle2 textStyle2, ValueProvider valueProvider) {
        // Returns true for a node that is not a StyleTarget and false once a style has been
        // stored; each call starts from the original style.
        if (!(valueProvider instanceof StyleTarget)) {
            return true;
        }
        mutableHolder.value = ((StyleTarget) valueProvider).applyOuterStyle(i, textStyle2);
        return false;
    }

    public static final TextStyle2 styleOuterNode(PainterSession painterSession, int i, TextStyle2 textStyle2) {
        final MutableHolder mutableHolder = new MutableHolder();
        mutableHolder.value = textStyle2;
        NodeTraversal.traverseAncestors(painterSession, "StyleOuterNode", node -> applyStyle(mutableHolder, i, textStyle2, (ValueProvider) node));
        return (TextStyle2) mutableHolder.value;
    }
}
