package unnamed;

import java.util.Collections;

/**
 * Makes the empty maps.
 */
public final class MapFactory {
    private static final ContextMap EMPTY = new ContextMapBase(Collections.emptyMap());

    private MapFactory() {
    }

    /** The empty map (of provided composition locals). */
    public static ContextMap empty() {
        return EMPTY;
    }
}
