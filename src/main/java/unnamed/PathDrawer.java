/*
 * Base segment drawer without shadow: each segment becomes a line to x at height zero.
 */
package unnamed;

public class PathDrawer {
    public boolean hasShadow() {
        return false;
    }

    public void drawPathSegment(float x, float y, float x2, PathWrapper canvas) {
        canvas.lineTo(x, 0.0f);
    }
}
