package unnamed;

/**
 * Source of the current wall-clock time.
 */
public interface TimeProvider {
    long currentTimeMillis();
}
