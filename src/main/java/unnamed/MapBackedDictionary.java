/*
 * Lookup context that finds items by name in the given map and lists everything from the given
 * list. An unknown name yields null.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class MapBackedDictionary implements ProcessorContext {

    public final List list;
    public final Map map;

    public MapBackedDictionary(List list, Map map) {
        this.list = list;
        this.map = map;
    }

    @Override
    public Item find(String name) {
        return (Item) this.map.get(name);
    }

    @Override
    public List getAll() {
        return this.list;
    }
}
