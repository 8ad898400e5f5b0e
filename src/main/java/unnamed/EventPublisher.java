package unnamed;

/**
 * Posts events to the listeners registered for their type.
 */
public interface EventPublisher {
    void post(ResultValue event);
}
