package unnamed;

/** Something that is started and stopped. */
public interface DelegateHandler {
    void start();

    void stop();
}
