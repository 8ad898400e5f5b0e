package unnamed;

/**
 * Pixel rectangles from an offset and a size, both packed as two ints (x or width high, y or
 * height low).
 */
public final class IntRects {
    private IntRects() {
    }

    public static PixelBounds of(long offset, long size) {
        int left = (int) (offset >> 32);
        int top = (int) offset;
        return new PixelBounds(left, top, left + (int) (size >> 32), top + (int) size);
    }
}
