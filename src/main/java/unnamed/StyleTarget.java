package unnamed;

/**
 * Node of a style element: the style and the state it is resolved for.
 */
public final class StyleTarget extends BuilderBase.Applier {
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
}
