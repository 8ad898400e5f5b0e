/*
 * Returns the argument itself when it is already an ArrayList, so callers may share and mutate it;
 * any other collection is copied into a new ArrayList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class CollectionUtils4 {

  public static final ArrayList toArrayList(Collection<?> collection) {
    if (!(collection instanceof ArrayList)) {
      return new ArrayList(collection);
    }
    return (ArrayList) collection;
  }
}
