package unnamed;

public abstract class RectManagerHelper {
    /**
     * Looks up the node's semantics id and registers the target with the owner's rect manager
     * under that id.
     */
    public static final PainterSession.Handle getRectForNode(PainterSession target, long interval, long matchSystemUi, CalendarData state) {
        LayoutNodeRef semanticsNode = NodeAccess.requireLayoutNode(target);
        int nodeId = semanticsNode.getSemanticsId();
        return OwnerAccess.requireOwner(semanticsNode).getRectManager().registerRectListener(nodeId, interval, matchSystemUi, target, state);
    }
}
