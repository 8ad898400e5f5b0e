/*
 * Implements PathWrapper over one android.graphics.Path. Moves, lines and close go straight to the
 * platform path, while rects, rounded rects and boolean operations are first converted into the
 * platform's forms. A scratch RectF and a radius array are created on first use and reused, so
 * each call overwrites what the previous call left in them.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A path on the platform's android.graphics.Path.
 */
public final class AndroidPathWrapper implements PathWrapper {
    private final Path internalPath;
    /**
     * Scratch rect created lazily by rect() and shared by getBounds, addRect and addRoundRect.
     */
    private RectF rectF;
    /**
     * Eight floats holding the x and y radius for each corner, in the order top-left, top-right,
     * bottom-right, bottom-left, which is the order Path.addRoundRect reads.
     */
    private float[] radii;

    public AndroidPathWrapper(Path internalPath) {
        this.internalPath = internalPath;
    }

    /** Bit 1 of mask takes a new empty path. */
    public AndroidPathWrapper(Path internalPath, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new Path() : internalPath);
    }

    public final Path getAndroidPath() {
        return this.internalPath;
    }

    @Override
    public void reset() {
        this.internalPath.reset();
    }

    @Override
    public boolean isEmpty() {
        return this.internalPath.isEmpty();
    }

    @Override
    public Rect2 getBounds() {
        RectF bounds = rect();
        // The bounds land in the shared scratch rect, so they are copied into a new Rect2 before
        // the next call can overwrite them.
        this.internalPath.computeBounds(bounds, true);
        return new Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void moveTo(float x, float y) {
        this.internalPath.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        this.internalPath.lineTo(x, y);
    }

    @Override
    public void close() {
        this.internalPath.close();
    }

    @Override
    public void addRect(Rect2 rect, Direction direction) {
        RectF r = rect();
        r.set(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
        this.internalPath.addRect(r, PathUtils.toAndroidDirection(direction));
    }

    @Override
    public void addRoundRect(RoundedBounds roundRect, Direction direction) {
        RectF r = rect();
        r.set(roundRect.getLeft(), roundRect.getTop(), roundRect.getRight(), roundRect.getBottom());
        if (this.radii == null) {
            this.radii = new float[8];
        }
        // Each corner is a long packing two floats: first gives the x radius and second the y
        // radius. For example, the bottom-right corner (i = 2) fills radii[4] and radii[5].
        long[] corners = {roundRect.getTopLeftCornerRadius(), roundRect.getTopRightCornerRadius(), roundRect.getBottomRightCornerRadius(), roundRect.getBottomLeftCornerRadius()};
        for (int i = 0; i < 4; i++) {
            this.radii[i * 2] = PackedFloats.first(corners[i]);
            this.radii[i * 2 + 1] = PackedFloats.second(corners[i]);
        }
        this.internalPath.addRoundRect(r, this.radii, PathUtils.toAndroidDirection(direction));
    }

    @Override
    public boolean addPath(PathWrapper path1, PathWrapper path2, int operation) {
        // Codes 0 to 3 map to difference, intersect, union and xor. Any other value, negative ones
        // included, falls through to reverse difference.
        Path.Op op = operation == 0 ? Path.Op.DIFFERENCE : operation == 1 ? Path.Op.INTERSECT : operation == 2 ? Path.Op.UNION : operation == 3 ? Path.Op.XOR : Path.Op.REVERSE_DIFFERENCE;
        // Both operands are cast to AndroidPathWrapper, so any other PathWrapper throws
        // ClassCastException. On success the result replaces this path's contents, and the
        // platform's boolean is returned.
        return this.internalPath.op(((AndroidPathWrapper) path1).internalPath, ((AndroidPathWrapper) path2).internalPath, op);
    }

    private RectF rect() {
        if (this.rectF == null) {
            this.rectF = new RectF();
        }
        return this.rectF;
    }
}
