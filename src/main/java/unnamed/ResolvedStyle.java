/*
 * Holds the four ripple alpha values, one per interaction state, set once in the constructor and
 * read directly through public final fields.
 */
package unnamed;

/**
 * The alpha of a ripple in each interaction state.
 */
public final class ResolvedStyle {
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public ResolvedStyle(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }
}
