package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Draw modifiers of the compose screens written out as Java.
 */
public final class DrawModifiers {
    private DrawModifiers() {
    }

    /**
     * Draws with a cache: onBuildDrawCache receives a MeasureScopeHolder and returns the
     * DrawOperation that draws; the element keeps the lambda so the node can build it again when
     * its size or the lambda changes.
     */
    public static BuilderBase drawWithCache(BuilderBase modifier, Function1 onBuildDrawCache) {
        return modifier.then(new PropertyElement("drawWithCache", onBuildDrawCache));
    }
}
