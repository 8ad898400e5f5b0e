package unnamed;

/**
 * A cached value that can be dropped, so it is computed again on its next access.
 */
public interface Resettable {
    void reset();
}
