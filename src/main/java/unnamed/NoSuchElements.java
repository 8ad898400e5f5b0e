package unnamed;

import java.util.NoSuchElementException;

/**
 * Thrown by iterators and collections asked for an element they do not have.
 */
public abstract class NoSuchElements {
    public static void throwEmpty() {
        throw new NoSuchElementException();
    }

    public static void fail() {
        throw new NoSuchElementException();
    }
}
