/*
 * Pairs a name with a list; of() returns a SimpleNamedItems holding both.
 */
package unnamed;

import java.util.List;

public abstract class NamedItems {
    public abstract String getName();
    public abstract List getItems();

    public static NamedItems of(String name, List items) {
        return new SimpleNamedItems(name, items);
    }
}
