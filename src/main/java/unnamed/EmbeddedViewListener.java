package unnamed;

/**
 * Lifecycle, key and focus callbacks for a view embedded in another.
 */
public interface EmbeddedViewListener {
    void onAttach();

    void onDetach();

    boolean onKeyEvent(int keyEvent);

    boolean onFocusChanged(FocusMoveDirection direction, Rect2 rect);

    Rect2 getEmbeddedViewFocusRect();
}
