/*
 * Models vector path commands as immutable value objects, one nested final subclass per kind, each
 * exposing its coordinates through getValues. The base class builds equality, hashing and text
 * output from the subclass's exact class plus that value array. Two commands therefore match only
 * when they are the same kind with the same numbers in the same order. Close is a single instance
 * with no values.
 */
package unnamed;

import java.util.Arrays;

/**
 * One command of a vector path: move, line, curve or close, absolute or relative to the current
 * point.
 */
public abstract class PathCommand {
    /**
     * Private, so only the nested classes can extend PathCommand and the set of command kinds is
     * fixed.
     */
    private PathCommand() {
    }

    /** The coordinates of the command, in order. */
    public abstract float[] getValues();

    @Override
    public boolean equals(Object other) {
        // Comparing classes keeps MoveTo(1, 2) and LineTo(1, 2) unequal, although both return
        // [1.0, 2.0]. Arrays.equals compares floats by floatToIntBits, so NaN matches NaN while
        // 0.0 and -0.0 differ.
        return other != null && other.getClass() == getClass() && Arrays.equals(getValues(), ((PathCommand) other).getValues());
    }

    @Override
    public int hashCode() {
        // Mixes in the class just as equals checks it, so equal commands always hash alike.
        return getClass().hashCode() * 31 + Arrays.hashCode(getValues());
    }

    @Override
    public String toString() {
        // For example, LineTo(1, 2) prints as "LineTo[1.0, 2.0]" and Close prints as "Close[]".
        return getClass().getSimpleName() + Arrays.toString(getValues());
    }

    /** Closes the current contour. */
    public static final class Close extends PathCommand {
        /**
         * The only instance, since the constructor is private; with no values, it matches only
         * itself in equals.
         */
        public static final Close INSTANCE = new Close();

        private Close() {
        }

        @Override
        public float[] getValues() {
            // Every getValues here builds a new array on each call, so changing a returned array
            // leaves the command untouched.
            return new float[0];
        }
    }

    /** A cubic Bezier curve to (x3, y3) with control points (x1, y1) and (x2, y2). */
    public static final class CurveTo extends PathCommand {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;
        public final float x3;
        public final float y3;

        public CurveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }

        @Override
        public float[] getValues() {
            // The order is first control point, second control point, then end point; equals and
            // hashCode depend on this order.
            return new float[]{this.x1, this.y1, this.x2, this.y2, this.x3, this.y3};
        }
    }

    /** A cubic Bezier curve relative to the current point. */
    public static final class RelativeCurveTo extends PathCommand {
        public final float dx1;
        public final float dy1;
        public final float dx2;
        public final float dy2;
        public final float dx3;
        public final float dy3;

        public RelativeCurveTo(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
            this.dx1 = dx1;
            this.dy1 = dy1;
            this.dx2 = dx2;
            this.dy2 = dy2;
            this.dx3 = dx3;
            this.dy3 = dy3;
        }

        @Override
        public float[] getValues() {
            // Offsets from the current point, in the same order as CurveTo: both control points,
            // then the end point.
            return new float[]{this.dx1, this.dy1, this.dx2, this.dy2, this.dx3, this.dy3};
        }
    }

    /** A horizontal line to x. */
    public static final class HorizontalTo extends PathCommand {
        public final float x;

        public HorizontalTo(float x) {
            this.x = x;
        }

        @Override
        public float[] getValues() {
            // Holds only the target x, so the y of the current point is kept.
            return new float[]{this.x};
        }
    }

    /** A horizontal line by dx. */
    public static final class RelativeHorizontalTo extends PathCommand {
        public final float dx;

        public RelativeHorizontalTo(float dx) {
            this.dx = dx;
        }

        @Override
        public float[] getValues() {
            return new float[]{this.dx};
        }
    }

    /** A line to (x, y). */
    public static final class LineTo extends PathCommand {
        public final float x;
        public final float y;

        public LineTo(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public float[] getValues() {
            // Same array shape as MoveTo, so only the class tells the two apart in equals.
            return new float[]{this.x, this.y};
        }
    }

    /** A line by (dx, dy). */
    public static final class RelativeLineTo extends PathCommand {
        public final float dx;
        public final float dy;

        public RelativeLineTo(float dx, float dy) {
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public float[] getValues() {
            return new float[]{this.dx, this.dy};
        }
    }

    /** Starts a new contour at (x, y). */
    public static final class MoveTo extends PathCommand {
        public final float x;
        public final float y;

        public MoveTo(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public float[] getValues() {
            return new float[]{this.x, this.y};
        }
    }

    /** A quadratic Bezier curve to (x2, y2) with control point (x1, y1). */
    public static final class QuadTo extends PathCommand {
        public final float x1;
        public final float y1;
        public final float x2;
        public final float y2;

        public QuadTo(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        @Override
        public float[] getValues() {
            // Control point first, then the end point.
            return new float[]{this.x1, this.y1, this.x2, this.y2};
        }
    }

    /** A quadratic Bezier curve relative to the current point. */
    public static final class RelativeQuadTo extends PathCommand {
        public final float dx1;
        public final float dy1;
        public final float dx2;
        public final float dy2;

        public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
            this.dx1 = dx1;
            this.dy1 = dy1;
            this.dx2 = dx2;
            this.dy2 = dy2;
        }

        @Override
        public float[] getValues() {
            return new float[]{this.dx1, this.dy1, this.dx2, this.dy2};
        }
    }

    /** A vertical line to y. */
    public static final class VerticalTo extends PathCommand {
        public final float y;

        public VerticalTo(float y) {
            this.y = y;
        }

        @Override
        public float[] getValues() {
            // Holds only the target y, so the x of the current point is kept.
            return new float[]{this.y};
        }
    }

    /** A vertical line by dy. */
    public static final class RelativeVerticalTo extends PathCommand {
        public final float dy;

        public RelativeVerticalTo(float dy) {
            this.dy = dy;
        }

        @Override
        public float[] getValues() {
            return new float[]{this.dy};
        }
    }
}
