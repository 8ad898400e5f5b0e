package unnamed;

/**
 * The measured size of laid-out text: getWidth() the width and getHeight() the height, in pixels.
 */
public final class MeasuredTextSize {
    private final float width;
    private final float height;

    public MeasuredTextSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The width. */
    public final float getWidth() {
        return this.width;
    }

    /** The height. */
    public final float getHeight() {
        return this.height;
    }
}
