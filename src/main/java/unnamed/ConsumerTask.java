package unnamed;

/**
 * Takes one value handed to it (a result, an event).
 */
public interface ConsumerTask {
    void accept(Object value);
}
