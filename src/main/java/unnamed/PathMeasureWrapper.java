/*
 * Adapts an Android PathMeasure to PathMeasureApi, unwrapping AndroidPathWrapper arguments to
 * their android.graphics.Path before each call; other PathWrapper types are reported through
 * UnsupportedCallException.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathMeasureWrapper implements PathMeasureApi {
    public final PathMeasure pathMeasure;

    public PathMeasureWrapper(PathMeasure pathMeasure) {
        this.pathMeasure = pathMeasure;
    }

    @Override // unnamed.PathMeasureApi
    public void setPath(PathWrapper path, boolean forceClosed) {
        PathMeasure pathMeasure = this.pathMeasure;
        Path pathImpl = null;
        // A null path reaches PathMeasure.setPath as null; a non-Android wrapper is reported and
        // the measure keeps its previous path.
        if (path != null) {
            if (!(path instanceof AndroidPathWrapper)) {
                UnsupportedCallException.report("Unable to obtain android.graphics.Path");
                return;
            }
            pathImpl = ((AndroidPathWrapper) path).getAndroidPath();
        }
        pathMeasure.setPath(pathImpl, forceClosed);
    }

    @Override // unnamed.PathMeasureApi
    public boolean getSegment(float startD, float stopD, PathWrapper dst, boolean startWithMoveTo) {
        PathMeasure pathMeasure = this.pathMeasure;
        // dst must be an AndroidPathWrapper for the segment to be written; otherwise, null
        // included, report is called and false returned.
        if (dst instanceof AndroidPathWrapper) {
            return pathMeasure.getSegment(startD, stopD, ((AndroidPathWrapper) dst).getAndroidPath(), startWithMoveTo);
        }
        UnsupportedCallException.report("Unable to obtain android.graphics.Path");
        return false;
    }

    @Override // unnamed.PathMeasureApi
    public float getLength() {
        return this.pathMeasure.getLength();
    }

}
