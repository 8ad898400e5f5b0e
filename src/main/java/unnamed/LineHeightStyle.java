package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Where the extra space of a line height goes (alignment: the share above the text, -1 for
 * proportional) and whether it is trimmed from the first line's top and the last line's bottom
 * (trim flags: 1 first line top, 16 last line bottom).
 */
public final class LineHeightStyle {
    private final float alignment;
    private final int trim;

    public LineHeightStyle(float alignment, int trim, DefaultConstructorMarker marker) {
        this.alignment = alignment;
        this.trim = trim;
    }

    public final float getAlignment() {
        return this.alignment;
    }

    public final int getTrim() {
        return this.trim;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LineHeightStyle && Float.compare(((LineHeightStyle) other).alignment, this.alignment) == 0 && ((LineHeightStyle) other).trim == this.trim;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.alignment) * 31 + this.trim;
    }

    @Override
    public String toString() {
        return "LineHeightStyle(alignment=" + Alignment.format(this.alignment) + ", trim=" + Trim.format(this.trim) + ')';
    }

    /** The share of the extra space placed above the text. */
    public static final class Alignment {
        public static final Companion Companion = new Companion();

        private Alignment() {
        }

        static String format(float alignment) {
            return alignment == 0.0f ? "LineHeightStyle.Alignment.Top" : alignment == 0.5f ? "LineHeightStyle.Alignment.Center" : alignment == -1.0f ? "LineHeightStyle.Alignment.Proportional" : alignment == 1.0f ? "LineHeightStyle.Alignment.Bottom" : "LineHeightStyle.Alignment(topPercentage = " + alignment + ')';
        }

        public static final class Companion {
            private Companion() {
            }

            /** Proportional: the space is split like the font's ascent and descent. */
            public final float getDefaultAlignment() {
                return -1.0f;
            }
        }
    }

    /** Flags for trimming the extra space at the paragraph's edges. */
    public static final class Trim {
        public static final Companion Companion = new Companion();

        private Trim() {
        }

        static String format(int trim) {
            return trim == 1 ? "LineHeightStyle.Trim.FirstLineTop" : trim == 16 ? "LineHeightStyle.Trim.LastLineBottom" : trim == 17 ? "LineHeightStyle.Trim.Both" : trim == 0 ? "LineHeightStyle.Trim.None" : "Invalid";
        }

        public static final class Companion {
            private Companion() {
            }

            /** Both: first line top and last line bottom. */
            public final int getDefaultTrim() {
                return 17;
            }
        }
    }
}
