package unnamed;

/**
 * Something placed at a position (packed ints).
 */
public interface Positioned {
    long getPosition();
}
