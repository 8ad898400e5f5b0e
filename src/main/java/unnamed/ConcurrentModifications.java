/*
 * Holds one static helper that throws ConcurrentModificationException whenever it is called.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public final class ConcurrentModifications {

    /** Throws a {@link ConcurrentModificationException}. */
    public static void fail() {
        throw new ConcurrentModificationException();
    }
}
