package unnamed;

/**
 * New vectors shaped like a given one.
 */
public final class VectorUtils {
    private VectorUtils() {
    }

    /** A zero vector of the same dimension. */
    public static Vector createLike(Vector vector) {
        return vector.newZeroVector();
    }

    /** A new vector holding the same components. */
    public static Vector copy(Vector vector) {
        Vector copy = vector.newZeroVector();
        int size = copy.getDimension();
        for (int i = 0; i < size; i++) {
            copy.setComponent(i, vector.getComponent(i));
        }
        return copy;
    }
}
