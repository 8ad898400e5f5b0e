package unnamed;

/**
 * Rectangles from an offset and a size.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** The rectangle at offset (packed x high, y low) of size (packed width high, height low). */
    public static Rect2 rectOf(long offset, long size) {
        float left = PackedFloats.first(offset);
        float top = PackedFloats.second(offset);
        return new Rect2(left, top, left + PackedFloats.first(size), top + PackedFloats.second(size));
    }
}
