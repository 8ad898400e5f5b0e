/*
 * Holds a paragraph's two indents as packed text unit longs, one for the first line and one for
 * the remaining lines; None has both at 0 sp.
 */
package unnamed;

/**
 * Indents of a paragraph's first line and of the rest, as text units (see PixelMath).
 */
public final class TextIndent {
    public static final TextIndent None = new TextIndent(DimensionUnits.sp(0), DimensionUnits.sp(0));

    private final long firstLine;
    private final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    public final long getFirstLine() {
        return this.firstLine;
    }

    public final long getRestLine() {
        return this.restLine;
    }

    @Override
    public boolean equals(Object other) {
        // The packed longs are compared raw, so two indents are equal only when both match bit for
        // bit.
        return other instanceof TextIndent && ((TextIndent) other).firstLine == this.firstLine && ((TextIndent) other).restLine == this.restLine;
    }

    @Override
    public int hashCode() {
        // PixelMath hashes each packed value, so equal longs in equals always give equal hashes.
        return PixelMath.hash(this.firstLine) * 31 + PixelMath.hash(this.restLine);
    }

    @Override
    public String toString() {
        return "TextIndent(firstLine=" + PixelMath.format(this.firstLine) + ", restLine=" + PixelMath.format(this.restLine) + ')';
    }
}
