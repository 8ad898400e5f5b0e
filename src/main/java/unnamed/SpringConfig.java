package unnamed;

/**
 * A spring over single floats (from start to end, starting at rest): value and velocity at a play
 * time, its duration, and the velocity it ends with.
 */
public interface SpringConfig {
    float getDampingRatio();

    /** The velocity at playTime. */
    float interpolate(long playTime, float start, float end);

    /** The duration in nanoseconds. */
    long distance(float start, float end);

    /** The value at playTime. */
    float lerp(long playTime, float start, float end);

    /** The velocity at the end. */
    float add(float start, float end);
}
