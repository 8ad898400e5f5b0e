/*
 * Holds one Android PathEffect given at construction and exposes it as a PathEffectProvider.
 */
package unnamed;

import android.graphics.PathEffect;

public final class PathEffectWrapper implements PathEffectProvider {

    public final PathEffect pathEffect;

    public PathEffectWrapper(PathEffect pathEff) { pathEffect = pathEff; }

    public final PathEffect getPathEffect() {
        return pathEffect;
    }
}
