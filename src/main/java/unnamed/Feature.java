package unnamed;

import java.util.List;

/**
 * A part of a shape outline made of cubic curves: an edge or a corner. Corners are convex or
 * concave.
 */
public abstract class Feature {
    private final List cubics;

    protected Feature(List cubics) {
        this.cubics = cubics;
    }

    /** The CubicCurve segments in order. */
    public final List getCubics() {
        return this.cubics;
    }

    /** A straight or curved run between corners. */
    public static final class Edge extends Feature {
        public Edge(List cubics) {
            super(cubics);
        }
    }

    /** A corner of the outline. */
    public static final class Corner extends Feature {
        private final boolean convex;

        public Corner(List cubics, boolean convex) {
            super(cubics);
            this.convex = convex;
        }

        public final boolean isConvex() {
            return this.convex;
        }
    }
}
