package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * A Collection that can also hand out a Set representation of its elements.
 */
public interface SetCollection extends Collection {
    /**
     * Gets the set representation of this collection.
     */
    Set asSet();
}
