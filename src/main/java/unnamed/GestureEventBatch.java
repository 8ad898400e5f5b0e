package unnamed;

import java.util.List;

/**
 * The entries of a built context menu, in order: items and the separators between their groups.
 */
public final class GestureEventBatch {
    public final List components;

    public GestureEventBatch(List components) {
        this.components = components;
    }

    public final List getComponents() {
        return this.components;
    }
}
