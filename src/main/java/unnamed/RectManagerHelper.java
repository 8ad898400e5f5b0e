/*
 * Finds the node behind the target. It then registers a rect listener for that node's semantics id
 * with the owner's rect manager and returns the listener handle.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class RectManagerHelper {
    public static final PainterSession.Handle getRectForNode(PainterSession target, long interval, long matchSystemUi, Function1 state) {
        KeyEvent2 semanticsNode = NodeAccess.requireNode(target);
        int nodeId = semanticsNode.semanticsId;
        return NodeOwners.requireOwner(semanticsNode).getRectManager().registerRectListener(nodeId, interval, matchSystemUi, target, state);
    }
}
