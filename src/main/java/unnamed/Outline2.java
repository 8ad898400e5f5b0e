package unnamed;

/**
 * The outline of a shape: a rectangle, a rounded rectangle or a general path. The shape's
 * createResult builds it for a size, layout direction and density.
 */
public abstract class Outline2 {

    private Outline2() {
    }

    /** A plain rectangle of the given size (two packed floats) at the origin. */
    public static class Rectangle extends Outline2 {
        public final long size;

        public Rectangle(long size) {
            this.size = size;
        }
    }

    /** A rectangle with rounded corners. */
    public static class RoundRect extends Outline2 {
    }

    /** Any other outline, given as a path. */
    public static class Generic extends Outline2 {
    }
}
