/*
 * Sums element hash codes with null as 0, so iteration order doesn't matter; an empty set gives 0.
 */
package unnamed;

import java.util.Set;

public abstract class SetHashUtil {
    public static int hashCodeOfSet(Set<?> set) {
        int i = 0;
        for (Object object : set) {
            i += object != null ? object.hashCode() : 0;
        }
        return i;
    }
}
