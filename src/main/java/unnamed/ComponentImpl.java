package unnamed;

/** Span of a markup node that needs nothing from the theme; it marks the text it covers. */
public final class ComponentImpl {
}
