/*
 * Base class for lists that extend AbstractList and signal fast indexed access through the
 * RandomAccess marker.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractList implements RandomAccess {
    protected AbstractRandomAccessList() {
        super();
    }
}
