package unnamed;

/**
 * A value that can be dropped, so it is built again when next needed.
 */
public interface Resettable {
    void reset();
}
