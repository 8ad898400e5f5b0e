/*
 * Holds an immutable text shadow as a value whose equality, hash and text all use the same three
 * fields: color, blur radius and offset. None is an opaque black shadow with zero blur and the
 * Zero offset.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A shadow drawn under text: its color (a color long), blur radius in pixels and offset (an
 * Offset packed into a long).
 */
public final class Shadow {
    public static final Shadow None = new Shadow(ColorLongs.fromArgb(0xFF000000L), 0.0f, AlignmentKey.Zero, null);

    private final long color;
    private final float blurRadius;
    private final long offset;

    /**
     * The marker argument is ignored; the three values are stored as given.
     */
    public Shadow(long color, float blurRadius, long offset, DefaultConstructorMarker marker) {
        this.color = color;
        this.blurRadius = blurRadius;
        this.offset = offset;
    }

    public final long getColor() {
        return this.color;
    }

    public final float getBlurRadius() {
        return this.blurRadius;
    }

    public final long getOffset() {
        return this.offset;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow that = (Shadow) other;
        // Float.compare makes NaN radii equal to each other and keeps 0.0 apart from -0.0, in line
        // with Float.hashCode in hashCode.
        return this.color == that.color && this.offset == that.offset && Float.compare(this.blurRadius, that.blurRadius) == 0;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(this.color) * 31 + Long.hashCode(this.offset)) * 31 + Float.hashCode(this.blurRadius);
    }

    @Override
    public String toString() {
        return "Shadow(color=" + Color2.format(this.color) + ", offset=" + AlignmentKey.format(this.offset) + ", blurRadius=" + this.blurRadius + ')';
    }
}
