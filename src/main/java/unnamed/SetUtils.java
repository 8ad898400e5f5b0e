/*
 * Creates sets as BuildableSet instances and finishes them with build in unwrapSet, whose cast
 * throws ClassCastException for any other set. singletonSet returns an immutable one-element set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class SetUtils {

    public static Set unwrapSet(Set set) {

        return ((BuildableSet)set).build();
    }

    public static Set createSet() {

        return (Set)(new BuildableSet());
    }

    public static Set createSetWithCapacity(int capacity) {

        return (Set)(new BuildableSet(capacity));
    }

    public static Set singletonSet(Object element) {

        return Collections.singleton(element);
    }
}
