package unnamed;

/**
 * Node of a style element: the style and the state it is resolved for.
 */
public final class StyleTarget extends BuilderBase.Applier implements ValueProvider {
    private StyleState styleState;
    private Style style;

    public StyleTarget(StyleState styleState, Style style) {
        this.styleState = styleState;
        this.style = style;
    }

    public final void setStyle(Style style) {
        this.style = style;
    }

    public final void setStyleState(StyleState styleState) {
        this.styleState = styleState;
    }

    public final Style getStyle() {
        return this.style;
    }

    public final StyleState getStyleState() {
        return this.styleState;
    }

    /** The traverse key under which text nodes find this node among their ancestors. */
    @Override
    public Object getValue() {
        return "StyleOuterNode";
    }

    /**
     * The text style inherited from this style for the phase (layout or draw flags), over
     * textStyle. A style sets no text properties here (Style declares none), so textStyle is
     * returned as it is.
     */
    public TextStyle2 applyOuterStyle(int phase, TextStyle2 textStyle) {
        return textStyle;
    }
}
