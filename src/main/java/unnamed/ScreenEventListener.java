package unnamed;

/**
 * Implementers must handle events; onCleared is an optional no-op hook.
 */
public interface ScreenEventListener extends PainterSession, DensityAware {

    default void onCleared() {
    }

    void handleEvent(ActivityCallback call);

    /** A draw node: drawing hands the content scope to handleEvent. */
    @Override
    default void draw(DrawContext scope) {
        handleEvent((ActivityCallback) scope);
    }
}
