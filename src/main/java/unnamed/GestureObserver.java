/*
 * Exposes a settable LinkedNode; merge returns null unless an implementation overrides it.
 */
package unnamed;

public interface GestureObserver {

    LinkedNode getNode();

    void setNode(LinkedNode node);

    default LinkedNode merge(LinkedNode parent, LinkedNode child, LinkedNode toBeMerged) { return null; }
}
