package unnamed;

/**
 * Lifecycle, key and focus callbacks for a view embedded in another.
 */
public interface EmbeddedViewListener {
    void onAttach();

    void onDetach();

    boolean onKeyEvent(int keyEvent);

    /** direction is a focus direction value (Compose's FocusDirection). */
    boolean onFocusChanged(int direction, Rect2 rect);

    Rect2 getEmbeddedViewFocusRect();
}
