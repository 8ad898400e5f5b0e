package app.tango.util;

import java.util.NoSuchElementException;

/**
 * For reads past the end of an iterator of this library.
 */
public final class NoSuchElements {

    public static void throwEmpty() {
        throw new NoSuchElementException();
    }
}
