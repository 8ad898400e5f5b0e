/*
 * Holds a set of text decorations as bit flags in one int, so that combined decorations compare,
 * hash and print by their mask alone. contains tests whether every flag of another decoration is
 * set here, and toString lists the set flags in a fixed order.
 */
package unnamed;

/**
 * Lines drawn with the text, as flags: 1 underline, 2 line-through.
 */
public final class TextDecoration {
    public static final TextDecoration None = new TextDecoration(0);
    public static final TextDecoration Underline = new TextDecoration(1);
    public static final TextDecoration LineThrough = new TextDecoration(2);

    private final int mask;

    public TextDecoration(int mask) {
        this.mask = mask;
    }

    public final int getMask() {
        return this.mask;
    }

    public final boolean contains(TextDecoration other) {
        // OR-ing adds no new bit only when the other's flags are a subset: mask 3 contains 1 (3|1
        // = 3), but mask 1 does not contain 2 (1|2 = 3).
        return (this.mask | other.mask) == this.mask;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextDecoration && ((TextDecoration) other).mask == this.mask;
    }

    @Override
    public int hashCode() {
        return this.mask;
    }

    @Override
    public String toString() {
        if (this.mask == 0) {
            return "TextDecoration.None";
        }
        StringBuilder sb = new StringBuilder("TextDecoration[");
        if ((this.mask & 1) != 0) {
            sb.append("Underline");
        }
        if ((this.mask & 2) != 0) {
            // The comma goes in only when Underline was written first; mask 3 prints
            // TextDecoration[Underline, LineThrough].
            sb.append((this.mask & 1) != 0 ? ", LineThrough" : "LineThrough");
        }
        return sb.append(']').toString();
    }
}
