package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed-size list views of arrays.
 */
public abstract class ListWrappers {
    /** Writes through to the array and reads from it; the size cannot change. */
    public static List wrap(Object[] array) {
        return Arrays.asList(array);
    }
}
