package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.HashSet;
import java.util.Set;

/**
 * Positions of an owner's layout nodes and the rect listeners registered on them (kept by a
 * ViewRectTracker, per semantics id).
 */
public final class RectManager {
    private final ViewRectTracker tracker = new ViewRectTracker();
    private final Set<Integer> listenedNodes = new HashSet<>();

    /**
     * Origin of the node's parent in the root: the sum of the offsets of its ancestors, x in the
     * high and y in the low 32 bits.
     */
    public long positionOf(KeyEvent2 node) {
        int x = 0;
        int y = 0;
        for (KeyEvent2 parent = node.getParent(); parent != null; parent = parent.getParent()) {
            x += parent.getOffsetX();
            y += parent.getOffsetY();
        }
        return ((long) x << 32) | (y & 4294967295L);
    }

    /** Registers listener for the rect of target, whose layout node has the semantics id nodeId. */
    public PainterSession.Registration registerRectListener(int nodeId, long throttleMillis, long debounceMillis, PainterSession target, Function1 listener) {
        this.listenedNodes.add(nodeId);
        return this.tracker.addEntry(nodeId, throttleMillis, debounceMillis, target, listener);
    }

    /** Called when the last listener of the node was removed. */
    public void releaseNode(KeyEvent2 node) {
        this.listenedNodes.remove(node.semanticsId);
    }
}
