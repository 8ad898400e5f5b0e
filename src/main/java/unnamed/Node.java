/*
 * Declares what a node answers: whether it is empty, its children, its NodeConfig and a normalized
 * Node.
 */
package unnamed;

import java.util.List;

public interface Node extends Base {
    boolean isEmpty();

    List getChildren();

    NodeConfig getSpec();

    Node normalized();
}
