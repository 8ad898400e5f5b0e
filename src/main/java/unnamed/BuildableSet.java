package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Insertion-ordered set filled before build; build returns it read-only.
 */
public final class BuildableSet extends LinkedHashSet {
    public BuildableSet() {
        super();
    }

    public BuildableSet(int capacity) {
        super(capacity);
    }

    public final Set build() {
        return Collections.unmodifiableSet(this);
    }
}
