package unnamed;

/**
 * Takes the draw events a listener forwards.
 */
public interface EventSink {
    void handle(ActivityCallback event);
}
