/*
 * Reverses a list in place; getClass makes a null list fail with NullPointerException first.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ListUtils extends ListUtilsBase {
    public static void reverseInPlace(List list) {
        list.getClass();
        Collections.reverse(list);
    }
}
