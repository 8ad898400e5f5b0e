/*
 * Creates a PathMeasureApi backed by a new android.graphics.PathMeasure.
 */
package unnamed;

import android.graphics.PathMeasure;

public abstract class PathMeasureFactory {
    public static final PathMeasureApi createPathMeasure() {
        return new PathMeasureWrapper(new PathMeasure());
    }
}
