/*
 * Pairs a name with a list of items and keeps the list as passed, so later changes to that list
 * show through getItems.
 */
package unnamed;

import java.util.List;

/**
 * A name with its list of items, both as given.
 */
public final class SimpleNamedItems extends NamedItems {
    public final String name;
    public final List items;

    public SimpleNamedItems(String name, List items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public String toString() {
        // The name is followed directly by the list's own text, for example "fruits[a, b]".
        return this.name + this.items;
    }
}
