package unnamed;

/**
 * Implementers must handle events; onCleared is an optional no-op hook.
 */
public interface ScreenEventListener extends PainterSession {

    default void onCleared() {
    }

    void handleEvent(ActivityCallback call);
}
