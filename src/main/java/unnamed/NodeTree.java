/*
 * Fans pointer-event passes out to the child list: cache building, main dispatch, reset, hit
 * testing and coordinator detach. Each boolean pass ORs the children's results but still calls
 * every child. resetChildren then drops children that no longer hold any pointer id.
 * removeNodesByKey walks the whole subtree with an explicit stack, removing and detaching each
 * node whose key matches.
 */
package unnamed;

/**
 * Child nodes live in the children list. Most methods forward to each child in list order.
 */
public class NodeTree {
    /**
     * Starts with a backing array of 16 and a size of 0.
     */
    public final MutableList children = new MutableList(new Node[16], 0);
    /**
     * Reused as the work stack of removeNodesByKey and cleared at the start of each call.
     */
    public final ObjectList pendingBoundaryChain = new ObjectList(10);

    public boolean buildCache(PointerChanges changes, LayoutPosition coordinates, TouchEventHelper event, boolean isInBounds) {
        MutableList children = this.children;
        Object[] content = children.content;
        int size = children.getSize();
        boolean changed = false;
        for (int i = 0; i < size; i++) {
            // The child call comes first in the condition, so it is never short-circuited; the
            // result is true if any child returned true.
            if (!((Node) content[i]).buildCache(changes, coordinates, event, isInBounds) && !changed) {
                changed = false;
            } else {
                changed = true;
            }
        }
        return changed;
    }

    public void removeFinishedChildren(TouchEventHelper event) {
        // Walks backwards so that removeAt does not shift the indices still to be visited.
        for (int i = children.getSize() - 1; -1 < i; i--) {
            if (((Node) children.content[i]).getPointerIds().isEmpty()) {
                children.removeAt(i);
            }
        }
    }

    public final void clearChildren() {
        this.children.clear();
    }

    public void detachCoordinator() {
        MutableList children = this.children;
        Object[] content = children.content;
        int size = children.getSize();
        for (int i = 0; i < size; i++) {
            ((Node) content[i]).detachCoordinator();
        }
    }

    public boolean resetChildren(TouchEventHelper changes) {
        MutableList children = this.children;
        Object[] content = children.content;
        int size = children.getSize();
        boolean didChange = false;
        for (int i = 0; i < size; i++) {
            if (!((Node) content[i]).resetChildren(changes) && !didChange) {
                didChange = false;
            } else {
                didChange = true;
            }
        }
        // Pruning runs after the loop, so every child is reset before any is dropped.
        removeFinishedChildren(changes);
        return didChange;
    }

    public boolean dispatchMainPass(PointerChanges changes, LayoutPosition coordinates, TouchEventHelper event, boolean isInBounds) {
        MutableList children = this.children;
        Object[] content = children.content;
        int size = children.getSize();
        boolean dispatched = false;
        for (int i = 0; i < size; i++) {
            // Same OR pattern as buildCache: every child is dispatched to, and one true makes the
            // result true.
            if (!((Node) content[i]).dispatchMainPass(changes, coordinates, event, isInBounds) && !dispatched) {
                dispatched = false;
            } else {
                dispatched = true;
            }
        }
        return dispatched;
    }

    /**
     * Returns the live children list itself, so changes made by the caller affect this tree.
     */
    public final MutableList getCoordinator() {
        return children;
    }

    public void hitTestChildren(long pointerPosition, ObjectList hitTestResult) {
        MutableList children = this.children;
        Object[] content = children.content;
        int size = children.getSize();
        for (int i = 0; i < size; i++) {
            ((Node) content[i]).hitTestChildren(pointerPosition, hitTestResult);
        }
    }

    public void removeNodesByKey(BuilderBase.Applier key) {
        this.pendingBoundaryChain.clear();
        this.pendingBoundaryChain.add(this);
        while (this.pendingBoundaryChain.isNotEmpty()) {
            ObjectList stack = this.pendingBoundaryChain;
            // Pops the last entry, so the walk is depth-first; popped entries are cast to
            // NodeTree, so each child pushed must be one.
            NodeTree parent = (NodeTree) stack.removeAt(stack.getSize() - 1);
            int i = 0;
            while (i < parent.children.getSize()) {
                Node node = (Node) parent.children.content[i];
                // A matching node is removed with its subtree and is not pushed, so its
                // descendants are not visited. i is not advanced because removal moves the next
                // child into slot i.
                if (Objects2.areEqual(node.getKey(), key)) {
                    parent.children.remove(node);
                    node.detachCoordinator();
                } else {
                    this.pendingBoundaryChain.add(node);
                    i++;
                }
            }
        }
    }
}
