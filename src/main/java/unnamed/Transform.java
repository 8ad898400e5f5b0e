package unnamed;

/**
 * Maps a point to another; the result is packed as two floats (x high, y low).
 */
public interface Transform {
    long map(float x, float y);
}
