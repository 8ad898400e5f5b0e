package unnamed;

/**
 * Measures the length of a path and extracts segments of it.
 */
public interface PathMeasureApi {
    void setPath(PathWrapper path, boolean forceClosed);

    boolean getSegment(float startD, float stopD, PathWrapper dst, boolean startWithMoveTo);

    float getLength();
}
