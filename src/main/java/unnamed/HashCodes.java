package unnamed;

import java.util.Set;

public abstract class HashCodes {
    /**
     * Sums the element hashes, with null counting as 0, so iteration order does not matter.
     * Overflow wraps silently.
     */
    public static int hashOfSet(Set set) {
        int i = 0;
        for (Object obj : set) {
            i += obj != null ? obj.hashCode() : 0;
        }
        return i;
    }
}
