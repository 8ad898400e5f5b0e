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

        public final Rect2 getRect() {
            return new Rect2(0.0f, 0.0f, PackedFloats.first(this.size), PackedFloats.second(this.size));
        }
    }

    /** A rectangle with rounded corners. */
    public static class RoundRect extends Outline2 {
        public final RoundedBounds roundRect;

        public RoundRect() {
            this(null);
        }

        public RoundRect(RoundedBounds roundRect) {
            this.roundRect = roundRect;
        }

        public final RoundedBounds getRoundRect() {
            return this.roundRect;
        }
    }

    /** Any other outline, given as a path. */
    public static class Generic extends Outline2 {
        public final PathWrapper path;

        public Generic() {
            this(null);
        }

        public Generic(PathWrapper path) {
            this.path = path;
        }

        public final PathWrapper getPath() {
            return this.path;
        }
    }
}
