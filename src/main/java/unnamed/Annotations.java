package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text with styled ranges: span styles over parts of the text and paragraph styles over whole
 * paragraphs. Ranges are half-open (start inclusive, end exclusive).
 */
public final class Annotations {
    private final String text;
    private final List styles;
    private final List paragraphStyles;

    public Annotations(String text, List styles, List paragraphStyles) {
        this.text = text;
        this.styles = styles != null ? styles : Collections.emptyList();
        this.paragraphStyles = paragraphStyles != null ? paragraphStyles : Collections.emptyList();
    }

    /** A set bit of mask leaves that list empty: 2 the span styles, 4 the paragraph styles. */
    public Annotations(String text, List styles, List paragraphStyles, int mask, DefaultConstructorMarker marker) {
        this(text, (mask & 2) != 0 ? null : styles, (mask & 4) != 0 ? null : paragraphStyles);
    }

    /** Text with the given ranges; bit 2 of mask leaves them empty. */
    public Annotations(String text, List ranges, int mask, DefaultConstructorMarker marker) {
        this(text, (mask & 2) != 0 ? null : ranges, null);
    }

    public final String getText() {
        return this.text;
    }

    /** The span style ranges. */
    public final List getStyles() {
        return this.styles;
    }

    public final List getParagraphStyles() {
        return this.paragraphStyles;
    }

    /** The span style ranges that overlap start..end. */
    public final List getStylesIn(int start, int end) {
        List result = new ArrayList();
        for (Object item : this.styles) {
            Range range = (Range) item;
            if (range.getStart() < end && start < range.getEnd()) {
                result.add(range);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Annotations)) {
            return false;
        }
        Annotations that = (Annotations) other;
        return this.text.equals(that.text) && this.styles.equals(that.styles) && this.paragraphStyles.equals(that.paragraphStyles);
    }

    @Override
    public int hashCode() {
        return (this.text.hashCode() * 31 + this.styles.hashCode()) * 31 + this.paragraphStyles.hashCode();
    }

    @Override
    public String toString() {
        return this.text;
    }

    /** What a range can carry: a span style, a paragraph style or a string annotation. */
    public interface AnnotationSpan {
    }

    /** An item over start..end of the text. */
    public static class Range {
        private final Object style;
        private final int start;
        private final int end;

        public Range(Object style, int start, int end) {
            if (start > end) {
                throw new IllegalArgumentException("Reversed range is not supported");
            }
            this.style = style;
            this.start = start;
            this.end = end;
        }

        public final Object getStyle() {
            return this.style;
        }

        public final Object getItem() {
            return this.style;
        }

        public final int getStart() {
            return this.start;
        }

        public final int getEnd() {
            return this.end;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Range)) {
                return false;
            }
            Range that = (Range) other;
            return Objects2.areEqual(this.style, that.style) && this.start == that.start && this.end == that.end;
        }

        @Override
        public int hashCode() {
            return ((this.style != null ? this.style.hashCode() : 0) * 31 + this.start) * 31 + this.end;
        }

        @Override
        public String toString() {
            return "Range(item=" + this.style + ", start=" + this.start + ", end=" + this.end + ')';
        }
    }

    /** A span style over start..end of the text. */
    public static final class StyleRange extends Range {
        public StyleRange(Object style, int start, int end) {
            super(style, start, end);
        }
    }
}
