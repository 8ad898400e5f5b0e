/*
 * Sums element hash codes with null counted as 0, so iteration order cannot change the result;
 * overflow wraps.
 */
package unnamed;

import java.util.Set;

public abstract class HashCodes {
    public static int hashOfSet(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
