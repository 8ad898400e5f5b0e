package unnamed;

/**
 * A font packaged as an Android font resource (res/font), loaded by its resource id.
 */
public final class FontResource {
    private final int resId;

    public FontResource(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return this.resId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontResource && ((FontResource) other).resId == this.resId;
    }

    @Override
    public int hashCode() {
        return this.resId;
    }

    @Override
    public String toString() {
        return "ResourceFont(resId=" + this.resId + ')';
    }
}
