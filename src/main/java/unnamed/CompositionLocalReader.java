/*
 * Reads a ContextKey's local value from a stage's node, calling Logger2.fail first if that node is
 * detached.
 */
package unnamed;

public abstract class CompositionLocalReader {
    public static final Object readLocal(Stage stage, ContextKey c) {
        if (!stage.getNode().isAttached()) {
            Logger2.fail("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }

        return NodeAccess.requireNode(stage).getLocals().resolve(c);
    }
}
