package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

/**
 * The laid-out text of a selectable item, as selection needs it: lines, words and directions.
 */
public interface SelectableTextLayout {
    int getLineCount();

    int getLineForOffset(int offset);

    int getLineStart(int line);

    /** The end of the line; with visibleEnd, trailing whitespace is left out. */
    int getLineEnd(int line, boolean visibleEnd);

    /** The word around offset, as a PackedRange. */
    long getWordBoundary(int offset);

    /** The direction of the character at offset. */
    ResolvedTextDirection getDirection(int offset);
}
