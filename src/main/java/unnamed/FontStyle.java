package unnamed;

/**
 * Whether a font is upright (Normal, 0) or slanted (Italic, 1). The int is what the font resolver
 * and the platform typeface take.
 */
public final class FontStyle {
    public static final int NORMAL = 0;
    public static final int ITALIC = 1;
    public static final FontStyle Normal = new FontStyle(NORMAL);
    public static final FontStyle Italic = new FontStyle(ITALIC);

    private final int value;

    public FontStyle(int value) {
        this.value = value;
    }

    /** The style as the resolver and Typeface take it: 0 normal, 1 italic. */
    public final int getNativeStyle() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontStyle && ((FontStyle) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value == NORMAL ? "Normal" : this.value == ITALIC ? "Italic" : "Invalid";
    }
}
