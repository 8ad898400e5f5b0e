package unnamed;

/** Span of a numbered markup node: the theme that styles it and its index. */
public final class IdentifiedValue {
    public final PaintStyler theme;
    public final int index;

    public IdentifiedValue(PaintStyler theme, Integer index) {
        this.theme = theme;
        this.index = index;
    }
}
