/*
 * Helpers for reading and combining ContextMap entries keyed by ContextKey.
 */
package unnamed;

public abstract class ContextMapKt {
    public static final boolean containsKey(ContextMap map, ContextKey key) {
        key.getClass();
        return map.containsKey(key);
    }

    public static final Object getOrDefaultValue(ContextMap map, ContextKey key) {
        // Calling getClass() makes a null key fail immediately with a NullPointerException.
        key.getClass();
        Object any = map.get(key);
        // A missing or null entry falls back to the key's default, which, like a stored value,
        // must be a ValueConverter.
        if (any == null) {
            any = key.getDefaultValue();
        }
        return ((ValueConverter) any).convert(map);
    }

    /**
     * Builds a new map from the elements alone; entries of base are not copied. An element is
     * added when it can override or when base lacks its key, and its value comes from updatedValue
     * applied to fallback's current value.
     */
    public static final ContextMap combineElements(KeyedElement[] keyedElements, ContextMap base, ContextMap fallback) {
        ContextMapBase.Builder outBuilder = MapFactory.empty().builder();
        for (KeyedElement keyedElement : keyedElements) {
            ContextKey key = keyedElement.getKey();
            key.getClass();
            EffectHandle effectHandle = (EffectHandle) key;
            if (keyedElement.canOverride() || !containsKey(base, effectHandle)) {
                outBuilder.put(effectHandle, effectHandle.updatedValue(keyedElement, (ValueConverter) fallback.get(effectHandle)));
            }
        }
        return outBuilder.build();
    }

    public static ContextMap combineElements$default(KeyedElement[] keyedElements, ContextMap contextMap, ContextMap contextMap2, int mask, Object marker) {
        // Bit 4 of mask stands for an omitted fallback, replaced by an empty map.
        return combineElements(keyedElements, contextMap, (mask & 4) != 0 ? MapFactory.empty() : contextMap2);
    }
}
