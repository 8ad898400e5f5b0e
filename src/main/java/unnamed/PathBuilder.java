/*
 * Accumulates path commands in a list that a caller reads back through getNodes. Every drawing
 * method appends one PathCommand holding its arguments unchanged and returns the same builder, so
 * calls can be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects path commands in the order they are added.
 */
public final class PathBuilder {
    /**
     * Starts with room for 32 commands and grows as needed. getNodes hands out this same list, so
     * later appends show up in it.
     */
    public final ArrayList nodes;

    public PathBuilder() {
        this.nodes = new ArrayList(32);
    }

    public final PathBuilder close() {
        // Close carries no data and is added as a shared singleton.
        nodes.add(PathCommand.Close.INSTANCE);
        return this;
    }

    public final PathBuilder curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        nodes.add(new PathCommand.CurveTo(x1, y1, x2, y2, x3, y3));
        return this;
    }

    /**
     * Relative variants store their offsets exactly as given; this class never turns them into
     * absolute points.
     */
    public final PathBuilder curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) {
        nodes.add(new PathCommand.RelativeCurveTo(dx1, dy1, dx2, dy2, dx3, dy3));
        return this;
    }

    public final List getNodes() {
        return nodes;
    }

    /**
     * Horizontal and vertical variants store a single coordinate; the other axis is not recorded.
     */
    public final PathBuilder horizontalLineTo(float x) {
        nodes.add(new PathCommand.HorizontalTo(x));
        return this;
    }

    public final PathBuilder horizontalLineToRelative(float dx) {
        nodes.add(new PathCommand.RelativeHorizontalTo(dx));
        return this;
    }

    public final PathBuilder lineTo(float x, float y) {
        nodes.add(new PathCommand.LineTo(x, y));
        return this;
    }

    public final PathBuilder lineToRelative(float dx, float dy) {
        nodes.add(new PathCommand.RelativeLineTo(dx, dy));
        return this;
    }

    public final PathBuilder moveTo(float x, float y) {
        nodes.add(new PathCommand.MoveTo(x, y));
        return this;
    }

    public final PathBuilder quadTo(float x1, float y1, float x2, float y2) {
        nodes.add(new PathCommand.QuadTo(x1, y1, x2, y2));
        return this;
    }

    public final PathBuilder quadToRelative(float dx1, float dy1, float dx2, float dy2) {
        nodes.add(new PathCommand.RelativeQuadTo(dx1, dy1, dx2, dy2));
        return this;
    }

    public final PathBuilder verticalLineTo(float y) {
        nodes.add(new PathCommand.VerticalTo(y));
        return this;
    }

    public final PathBuilder verticalLineToRelative(float dy) {
        nodes.add(new PathCommand.RelativeVerticalTo(dy));
        return this;
    }
}
