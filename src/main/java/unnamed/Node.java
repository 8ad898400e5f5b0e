package unnamed;

import java.util.List;

public interface Node extends Base {
    boolean isEmpty();

    List getChildren();

    NodeProperties getSpec();

    Node normalized();
}
