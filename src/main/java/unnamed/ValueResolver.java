/*
 * Resolves ContextKey values against a CompositionLocalMap. of wraps a given map, and the holder
 * keeps a DEFAULT_RESOLVER built once over the empty map.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;

public interface ValueResolver {

    final class ValueResolverHolder {
        public static final ValueResolverHolder INSTANCE = new ValueResolverHolder();
        public static final ValueResolver DEFAULT_RESOLVER;

        static {
            ValueResolver defaultResolver = of(CompositionLocalMap.Companion.getEmpty());
            DEFAULT_RESOLVER = defaultResolver;
        }

        public final ValueResolver getDefaultResolver() {
            return DEFAULT_RESOLVER;
        }
    }

    Object resolve(ContextKey contextKey);

    /**
     * The composition locals map this resolver reads from.
     */
    CompositionLocalMap getMap();

    /**
     * Reads each key's value from the given composition locals map.
     */
    static ValueResolver of(CompositionLocalMap map) {
        return new ValueResolver() {
            @Override
            public Object resolve(ContextKey contextKey) {
                // The key must be an EffectHandle, or the cast throws ClassCastException. The
                // handle turns the map's entry for its local into the returned value.
                EffectHandle local = (EffectHandle) contextKey;
                return local.read(map.get(local.getLocal()));
            }

            @Override
            public CompositionLocalMap getMap() {
                return map;
            }
        };
    }

    /**
     * Interface constant, implicitly public static final, pointing at the holder singleton.
     */
    ValueResolverHolder DEFAULT_HOLDER = ValueResolverHolder.INSTANCE;
}
