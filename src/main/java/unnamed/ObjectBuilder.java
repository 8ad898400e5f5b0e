package unnamed;

/** Span of a markup node styled by the theme. */
public final class ObjectBuilder {
    public final PaintStyler theme;

    public ObjectBuilder(PaintStyler theme) {
        this.theme = theme;
    }
}
