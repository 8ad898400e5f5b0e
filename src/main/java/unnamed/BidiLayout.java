/*
 * Splits one line of an Android Layout into directional runs with java.text.Bidi, using the
 * layout's paragraph direction as the base. The runs come back in display order, with offsets into
 * the layout's whole text.
 */
package unnamed;

import android.text.Layout;
import java.text.Bidi;

/**
 * The directional runs of each line of a layout, in visual order.
 */
public final class BidiLayout {
    private final Layout layout;

    public BidiLayout(Layout layout) {
        this.layout = layout;
    }

    /** The runs of the line, left to right on screen. */
    public final Run[] getLineRuns(int line) {
        int lineStart = this.layout.getLineStart(line);
        int lineEnd = this.layout.getLineEnd(line);
        // An empty line yields no runs, and no Bidi is built for it.
        if (lineStart == lineEnd) {
            return new Run[0];
        }
        String text = this.layout.getText().subSequence(lineStart, lineEnd).toString();
        int flags = this.layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT;
        Bidi bidi = new Bidi(text, flags);
        int count = bidi.getRunCount();
        Run[] runs = new Run[count];
        byte[] levels = new byte[count];
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            // Bidi works on the line's substring, so adding lineStart turns its offsets into
            // offsets of the layout text; an odd level is right-to-left, so level 1 is RTL and
            // level 2 is LTR.
            runs[i] = new Run(lineStart + bidi.getRunStart(i), lineStart + bidi.getRunLimit(i), (bidi.getRunLevel(i) & 1) != 0);
            levels[i] = (byte) bidi.getRunLevel(i);
            order[i] = i;
        }
        // Permutes order by the levels: for runs at levels 1, 2, 1 it becomes 2, 1, 0, so the last
        // logical run is shown first.
        Bidi.reorderVisually(levels, 0, order, 0, count);
        Run[] visual = new Run[count];
        for (int i = 0; i < count; i++) {
            visual[i] = runs[order[i]];
        }
        return visual;
    }

    /** Characters start..end of one direction. */
    public static final class Run {
        private final int start;
        private final int end;
        private final boolean rtl;

        public Run(int start, int end, boolean rtl) {
            this.start = start;
            this.end = end;
            this.rtl = rtl;
        }

        public final int start() {
            return this.start;
        }

        public final int end() {
            return this.end;
        }

        public final boolean isRtl() {
            return this.rtl;
        }
    }
}
