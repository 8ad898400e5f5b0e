package unnamed;

/**
 * The measured size of laid-out text: c() the width and a() the height, in pixels.
 */
public final class t24 {
    private final float width;
    private final float height;

    public t24(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** The width. */
    public final float c() {
        return this.width;
    }

    /** The height. */
    public final float a() {
        return this.height;
    }
}
