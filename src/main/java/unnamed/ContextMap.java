package unnamed;

import java.util.Map;

/**
 * The values the composition provides at one point, by composition local (a ContextKey): each
 * value is held by a ValueConverter that reads it against the map. The map is not changed in
 * place; builder makes a changed copy.
 */
public interface ContextMap extends Map<Object, Object> {
    ContextMapBase.Builder builder();
}
