/*
 * Computes the anchors of a text selection's start and end handles. createSelection resolves each
 * handle to an anchor; only the entry whose slot matches that handle's slot is snapped to a
 * boundary from the resolver. expandSelectionIfNeeded widens a collapsed single-entry selection by
 * one character break. adjustHandleSelection decides, during a drag, whether a handle keeps its
 * raw offset, keeps the previous anchor or snaps to a word or line edge from findNearestOffset.
 * Ranges travel packed into longs and are read with PackedRange.getStart and getEnd. XOR with the
 * crossed state flips which side of a range is taken.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

public abstract class SelectionAdjustmentKt {
    public static final TextSelection adjustSelection(SelectionContext selection, BoundaryResolver adjustment) {
        return createSelection(selection, adjustment);
    }

    public static final TextSelection createSelection(SelectionContext selection, BoundaryResolver adjustment) {
        boolean crossed = selection.getCrossState() == CrossState.CROSSED;
        TextSelection.Anchor start = SelectionAdjustmentKt.resolveHandleOffset(selection.getStartInfo(), crossed, true, selection.getStartSlot(), adjustment);
        TextSelection.Anchor end = SelectionAdjustmentKt.resolveHandleOffset(selection.getEndInfo(), crossed, false, selection.getEndSlot(), adjustment);
        return new TextSelection(start, end, crossed);
    }

    /**
     * An entry whose slot differs from the handle's slot keeps its raw offset. Otherwise the
     * resolver's packed range is used, and isCrossed ^ isStart picks its start when exactly one of
     * the two is true. An uncrossed start handle takes the range start and an uncrossed end handle
     * takes its end; crossing swaps both.
     */
    public static final TextSelection.Anchor resolveHandleOffset(SelectableEntry result, boolean isCrossed, boolean isStart, int directAdjustment, BoundaryResolver adjustment) {
        int offset = isStart ? result.getRawStartOffset() : result.getRawEndOffset();
        if (directAdjustment != result.getSlot()) {
            return result.anchorForOffset(offset);
        }
        long boundary = adjustment.resolve(result, offset);
        return result.anchorForOffset(isCrossed ^ isStart ? PackedRange.getStart(boundary) : PackedRange.getEnd(boundary));
    }

    public static final TextSelection expandSelectionIfNeeded(TextSelection selection, SelectionContext value) {
        if (SelectionChecks.isCollapsed(selection, value)) {
            String text = value.getCurrentInfo().getText();
            // Expansion happens only for a collapsed selection within one entry that has a
            // previous selection and non-empty text; anything else is returned unchanged.
            if (value.getSize() > 1 || value.getPreviousSelection() == null || text.length() == 0) return selection;
            selection = SelectionAdjustmentKt.expandByCharacter(selection, value);
        }
        return selection;
    }

    /**
     * Moves the dragged handle one character break away from the raw start offset. At offset 0 it
     * moves forward; there a moved start handle passes the end, so the result is marked crossed,
     * while a moved end handle is not. At the text's length it moves back with the opposite
     * marking. In between, the previous crossed state is kept and decides the direction.
     */
    public static final TextSelection expandByCharacter(TextSelection selection, SelectionContext value) {
        SelectableEntry result = value.getCurrentInfo();
        String text = result.getText();
        int rawStartOffset = result.getRawStartOffset();
        int length = text.length();
        if (rawStartOffset == 0) {
            int following = CharBreaks.findFollowingBreak(text, 0);
            if (value.isStartHandle()) {
                return TextSelection.copy(selection, SelectionAdjustmentKt.updateAnchor(selection.getStart(), result, following), null, true, 2, null);
            }
            return TextSelection.copy(selection, null, SelectionAdjustmentKt.updateAnchor(selection.getEnd(), result, following), false, 1, null);
        }
        if (rawStartOffset == length) {
            int preceding = CharBreaks.findPrecedingBreak(text, length);
            if (value.isStartHandle()) {
                return TextSelection.copy(selection, SelectionAdjustmentKt.updateAnchor(selection.getStart(), result, preceding), null, false, 2, null);
            }
            return TextSelection.copy(selection, null, SelectionAdjustmentKt.updateAnchor(selection.getEnd(), result, preceding), true, 1, null);
        }
        TextSelection previousSelection = value.getPreviousSelection();
        boolean wasCrossed = previousSelection != null && previousSelection.isHandlesCrossed();
        // The start handle of an uncrossed selection moves to the preceding break and the end
        // handle to the following one; a crossed previous selection reverses both.
        int offset = value.isStartHandle() ^ wasCrossed ? CharBreaks.findPrecedingBreak(text, rawStartOffset) : CharBreaks.findFollowingBreak(text, rawStartOffset);
        if (value.isStartHandle()) {
            return TextSelection.copy(selection, SelectionAdjustmentKt.updateAnchor(selection.getStart(), result, offset), null, wasCrossed, 2, null);
        }
        return TextSelection.copy(selection, null, SelectionAdjustmentKt.updateAnchor(selection.getEnd(), result, offset), wasCrossed, 1, null);
    }

    public static final TextSelection.Anchor updateAnchor(TextSelection.Anchor anchor, SelectableEntry selectable, int offset) {
        // The new offset and the text direction at that offset replace the anchor's offset and
        // direction.
        return TextSelection.Anchor.copy(anchor, selectable.getTextLayout().getDirection(offset), offset, 0L, 4, null);
    }

    public static final TextSelection.Anchor adjustHandleSelection(SelectionContext selection, SelectableEntry selectable, TextSelection.Anchor adjustment) {
        int slot;
        int initialOffset = selection.isStartHandle() ? selectable.getRawStartOffset() : selectable.getRawEndOffset();

        if (selection.isStartHandle()) {
            slot = selection.getStartSlot();
        } else {
            slot = selection.getEndSlot();
        }
        if (slot != selectable.getSlot()) {
            return selectable.anchorForOffset(initialOffset);
        }

        // NONE laziness computes each value at most once, without locking, and only if a branch
        // below reads it. crossOffset reads initialLine, so the line is looked up at most once
        // even when both are used.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        ValueHolder6 initialLine = LazyFactory.create(mode, () -> getLineForOffset(selectable, initialOffset));

        int outsideOffset = selection.isStartHandle() ? selectable.getRawEndOffset() : selectable.getRawStartOffset();
        ValueHolder6 crossOffset = LazyFactory.create(mode,
                () -> resolveCrossingOffset(selectable, initialOffset, outsideOffset, selection, initialLine));

        // The handle has moved onto another selectable than the previous anchor, so it snaps to
        // the nearest word or line edge.
        if (selectable.getSelectableId() != adjustment.getSelectableId()) {
            return SelectionAdjustmentKt.unwrapSelection(crossOffset);
        }
        int prevOffset = selectable.getPreviousOffset();

        // The raw offset has not changed since the previous drag step, so the previous anchor is
        // returned as it is.
        if (initialOffset == prevOffset) {
            return adjustment;
        }
        int initialOffsetLine = selectable.getTextLayout().getLineForOffset(prevOffset);
        int actualOffsetLine = SelectionAdjustmentKt.unwrapInt(initialLine);
        // The handle has changed lines since the previous offset, so it snaps to the nearest edge
        // on its new line.
        if (actualOffsetLine != initialOffsetLine) {
            return SelectionAdjustmentKt.unwrapSelection(crossOffset);
        }

        int adjustmentOffset = adjustment.getOffset();
        long adjustmentLineBoundaries = selectable.getTextLayout().getWordBoundary(adjustmentOffset);

        // On the same line, the handle snaps only when it is moving outward and the previous
        // anchor lies exactly on a word boundary. Otherwise it follows the raw offset character by
        // character.
        if (SelectionAdjustmentKt.isOffsetOutsideLine(selectable, initialOffset, selection.isStartHandle())) {
            if (adjustmentOffset == PackedRange.getStart(adjustmentLineBoundaries) || adjustmentOffset == PackedRange.getEnd(adjustmentLineBoundaries)) {
                return SelectionAdjustmentKt.unwrapSelection(crossOffset);
            } else {
                return selectable.anchorForOffset(initialOffset);
            }
        }
        return selectable.anchorForOffset(initialOffset);
    }

    public static int getLineForOffset(SelectableEntry selectable, int offset) {
        return selectable.getTextLayout().getLineForOffset(offset);
    }

    /**
     * A previous offset of -1 counts as outward and an unchanged offset as not. For an uncrossed
     * start handle, outward means a smaller offset: previous 10 and offset 7 gives true. For an
     * uncrossed end handle, it means a larger offset; crossing swaps the two.
     */
    public static final boolean isOffsetOutsideLine(SelectableEntry selectable, int offset, boolean selectionStart) {
        if (selectable.getPreviousOffset() == -1) {
            return true;
        }
        if (offset == selectable.getPreviousOffset()) {
            return false;
        }
        CrossState handleDirection =
            selectionStart ^ (selectable.getCrossState() == CrossState.CROSSED)
                ? CrossState.CROSSED
                : CrossState.NONE;
        return handleDirection == CrossState.CROSSED
            ? offset < selectable.getPreviousOffset()
            : offset > selectable.getPreviousOffset();
    }

    public static final int unwrapInt(ValueHolder6 value) {
        // Throws ClassCastException if the lazy value is not a Number; unwrapSelection likewise
        // expects an Anchor.
        return ((Number) value.getValue()).intValue();
    }

    public static final TextSelection.Anchor unwrapSelection(ValueHolder6 value) {
        return (TextSelection.Anchor) value.getValue();
    }

    public static TextSelection.Anchor resolveCrossingOffset(SelectableEntry selectable, int initialOffset, int outsideOffset, SelectionContext selection, ValueHolder6 initialLine) {
        int initialLineValue = SelectionAdjustmentKt.unwrapInt(initialLine);
        return SelectionAdjustmentKt.findNearestOffset(selectable, initialLineValue, initialOffset, outsideOffset, selection.isStartHandle(), selection.getCrossState() == CrossState.CROSSED);
    }

    /**
     * Uses the word around initialOffset, replacing either end that falls on another line with
     * that line's own start or end. A line index past the last line uses the last line. If one
     * edge equals the other handle's offset, the opposite edge is returned so the selection cannot
     * collapse. Example with word range 4 to 9 and offset 6: an uncrossed start handle gets 4 and
     * an uncrossed end handle gets 9.
     */
    public static final TextSelection.Anchor findNearestOffset(SelectableEntry selectable, int initialOffsetLine, int initialOffset, int initialOffsetOutside, boolean isSelectionStart, boolean isSelectionCrossed) {
        long initialLineBoundary = selectable.getTextLayout().getWordBoundary(initialOffset);
        int lineStart = selectable.getTextLayout().getLineForOffset(PackedRange.getStart(initialLineBoundary)) == initialOffsetLine
                ? PackedRange.getStart(initialLineBoundary)
                : (initialOffsetLine >= selectable.getTextLayout().getLineCount()
                        ? selectable.getTextLayout().getLineStart(selectable.getTextLayout().getLineCount() - 1)
                        : selectable.getTextLayout().getLineStart(initialOffsetLine));
        int lineEnd = selectable.getTextLayout().getLineForOffset(PackedRange.getEnd(initialLineBoundary)) == initialOffsetLine
                ? PackedRange.getEnd(initialLineBoundary)
                : (initialOffsetLine >= selectable.getTextLayout().getLineCount()
                        ? TextLayoutHelper.getLineEnd(selectable.getTextLayout(), selectable.getTextLayout().getLineCount() - 1, false, 2, null)
                        : TextLayoutHelper.getLineEnd(selectable.getTextLayout(), initialOffsetLine, false, 2, null));
        if (lineStart == initialOffsetOutside) {
            return selectable.anchorForOffset(lineEnd);
        }
        if (lineEnd == initialOffsetOutside) {
            return selectable.anchorForOffset(lineStart);
        }
        boolean bl = true;
        // For an uncrossed start handle this picks lineEnd only when the offset lies past it; for
        // an uncrossed end handle it picks lineEnd whenever the offset is at or after lineStart.
        boolean isCrossed = isSelectionStart ^ isSelectionCrossed ? initialOffset > lineEnd : initialOffset >= lineStart;
        if (!isCrossed) {
            bl = false;
        }
        return selectable.anchorForOffset(bl ? lineEnd : lineStart);
    }

    public static final TextSelection.Anchor adjustSelectionTarget(SelectionContext selection, SelectableEntry selectable, TextSelection.Anchor adjustment) {
        return SelectionAdjustmentKt.adjustHandleSelection(selection, selectable, adjustment);
    }
}
