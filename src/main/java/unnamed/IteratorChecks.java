package unnamed;

import java.util.NoSuchElementException;

/**
 * Checks of iterator calls.
 */
public abstract class IteratorChecks {
    /** Throws NoSuchElementException when the iterator has no next element. */
    public static void checkHasNext(boolean hasNext) {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
    }
}
