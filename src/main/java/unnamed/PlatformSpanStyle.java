package unnamed;

/**
 * The platform's part of a span style. It holds no settings of its own, so all instances are
 * equal and merging keeps this one.
 */
public final class PlatformSpanStyle {
    public static final PlatformSpanStyle Default = new PlatformSpanStyle();

    public final PlatformSpanStyle merge(PlatformSpanStyle other) {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlatformSpanStyle;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "PlatformSpanStyle()";
    }
}
