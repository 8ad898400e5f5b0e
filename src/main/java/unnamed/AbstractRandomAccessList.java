package unnamed;

import java.util.RandomAccess;

/**
 * RandomAccess marks indexed get as fast for generic list algorithms.
 */
public abstract class AbstractRandomAccessList extends p0 implements el2.b, RandomAccess, ne4 {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
