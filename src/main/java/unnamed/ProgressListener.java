package unnamed;

/**
 * Hears draw events: each hands over the content draw scope.
 */
public interface ProgressListener {
    void onEvent(ActivityCallback event);
}
