package unnamed;

import android.text.Layout;

/**
 * The line an offset is on. At a line break, upstream picks the line that ends at the offset
 * rather than the one that starts there.
 */
public final class LineLookup {
    private LineLookup() {
    }

    public static int findLine(Layout layout, int offset, boolean upstream) {
        if (offset <= 0) {
            return 0;
        }
        int line = layout.getLineForOffset(offset);
        if (upstream && line > 0 && layout.getLineStart(line) == offset) {
            return line - 1;
        }
        return line;
    }
}
