/*
 * Finds the range of character offsets in a text Layout whose words or grapheme clusters a
 * caller-supplied predicate accepts against a query rectangle. findVisibleRange picks the lines
 * the rectangle spans. It then searches forward from the top line for a start and backward from
 * the bottom line for an end, moving inward line by line while nothing matches. searchLine walks a
 * line's bidi runs in the matching direction and hands each run to searchForward or
 * searchBackward. Those binary-search the run for the character nearest the rectangle, then test
 * it segment by segment. All of them share a per-line bounds array, and -1 means no match.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import android.text.GraphemeClusterSegmentFinder;
import android.text.WordSegmentFinder;
import android.text.SegmentFinder;
import android.graphics.RectF;
import android.text.Layout;

public abstract class LayoutHitTester
{
    /**
     * bounds holds two floats per character of the line, the left edge then the right edge; offset
     * 12 on a line starting at 10 reads bounds[4] here and bounds[5] in getRightOffset.
     */
    public static final float getLeftOffset(final int offset, final int lineStart, final float[] bounds) {
        return bounds[(offset - lineStart) * 2];
    }
    
    public static final float getRightOffset(final int offset, final int lineStart, final float[] bounds) {
        return bounds[(offset - lineStart) * 2 + 1];
    }
    
    /**
     * Returns the exclusive end of the last segment in the run that the predicate accepts,
     * scanning from the run's end toward its start. It returns -1 when the run misses the
     * rectangle or no segment is accepted.
     */
    public static final int searchBackward(final BidiLayout.Run run, final RectF rectF, final int lineStart, final int lineTop, final int lineBottom, final float runLeft, final float runRight, final float[] bounds, final SegmentFinder segmentFinder, final Function2 suspendFunction2) {
        if (!overlapsHorizontally(rectF, runLeft, runRight)) {
            return -1;
        }
        int lastOffset;
        // When the rectangle reaches past the run's trailing visual edge (right for LTR, left for
        // RTL), every character is a candidate, so the search starts at the last one.
        if ((!run.isRtl() && rectF.right >= runRight) || (run.isRtl() && rectF.left <= runLeft)) {
            lastOffset = run.end() - 1;
        }
        else {
            int low = run.start();
            int high = run.end();
            // binary search for the last offset whose left edge still lies within the rect
            while (high - low > 1) {
                // Take an LTR run with lefts 0, 10, 20, 30 for offsets 0 to 3 and rect.right 25.
                // Mid 2 gives 20, so low becomes 2; mid 3 gives 30 > 25, so high becomes 3; the
                // loop stops and offset 2 is taken. RTL edges fall as offsets grow, so the test
                // flips and high is kept.
                final int mid = (high + low) / 2;
                final float left = getLeftOffset(mid, lineStart, bounds);
                if ((!run.isRtl() && left > rectF.right) || (run.isRtl() && left < rectF.left)) {
                    high = mid;
                }
                else {
                    low = mid;
                }
            }
            if (run.isRtl()) {
                lastOffset = high;
            }
            else {
                lastOffset = low;
            }
        }
        // previousStartBoundary looks strictly before its argument, so passing lastOffset + 1
        // finds the start of the segment that contains lastOffset.
        final int segmentStart = segmentFinder.previousStartBoundary(1 + lastOffset);
        if (segmentStart == -1) {
            return -1;
        }
        final int segmentEnd = segmentFinder.nextEndBoundary(segmentStart);
        // A segment ending at or before the run start lies wholly outside this run.
        if (segmentEnd <= run.start()) {
            return -1;
        }
        // Segments may cross run edges; clamping keeps every bounds lookup inside the run.
        int start = MathUtils.atLeast(segmentStart, run.start());
        int end = MathUtils.atMost(segmentEnd, run.end());
        // The candidate box spans the full line height; only its left and right change from
        // segment to segment.
        final RectF rectF2 = new RectF(0.0f, (float)lineTop, 0.0f, (float)lineBottom);
        while (true) {
            float left;
            // In RTL the leftmost edge belongs to the segment's last character and the rightmost
            // edge to its first.
            if (run.isRtl()) {
                left = getLeftOffset(end - 1, lineStart, bounds);
            }
            else {
                left = getLeftOffset(start, lineStart, bounds);
            }
            rectF2.left = left;
            float right;
            if (run.isRtl()) {
                right = getRightOffset(start, lineStart, bounds);
            }
            else {
                right = getRightOffset(end - 1, lineStart, bounds);
            }
            rectF2.right = right;
            // The predicate gets the segment box first and the query rectangle second; the first
            // true ends the search.
            if ((Boolean)suspendFunction2.invoke(rectF2, rectF)) {
                break;
            }
            // Steps to the previous segment, giving up when no boundary is left or when that
            // segment would end at or before the run start.
            final int previous = segmentFinder.previousEndBoundary(end);
            if (previous == -1) {
                return -1;
            }
            if (previous <= run.start()) {
                return -1;
            }
            end = previous;
            start = MathUtils.atLeast(segmentFinder.previousStartBoundary(previous), run.start());
        }
        return end;
    }
    
    /**
     * granularity 1 selects word segments, and any other value selects grapheme clusters. Returns
     * {start, end} snapped to segment boundaries, or null when the rectangle misses the text or
     * nothing matches.
     */
    public static final int[] findVisibleRange(final TextMeasurer textMeasurer, final Layout layout, final BidiLayout bidiLayout, final RectF rectF, final int granularity, final Function2 suspendFunction2) {
        final SegmentFinder segmentFinder;
        if (granularity == 1) {
            segmentFinder = new WordSegmentFinder(textMeasurer.getText(), textMeasurer.getWordIterator());
        }
        else {
            segmentFinder = new GraphemeClusterSegmentFinder(textMeasurer.getText(), textMeasurer.getPaint());
        }
        // getLineForVertical returns the nearest line even for a y below the text. So a top below
        // that line's bottom moves to the next line, and past the last line there is nothing to
        // find.
        int lineForVertical = layout.getLineForVertical((int)rectF.top);
        if (rectF.top > textMeasurer.getLineBottom(lineForVertical)) {
            ++lineForVertical;
            if (lineForVertical >= textMeasurer.getLineCount()) {
                return null;
            }
        }
        int lineForVertical2 = layout.getLineForVertical((int)rectF.bottom);
        // A bottom above the first line's top means the rectangle lies above all the text.
        if (lineForVertical2 == 0 && rectF.bottom < textMeasurer.getLineTop(0)) {
            return null;
        }
        int startOffset = searchLine(textMeasurer, layout, bidiLayout, lineForVertical, rectF, segmentFinder, suspendFunction2, true);
        // Walks down from the top line until one yields a start. The end search then walks up from
        // the bottom line, but never above the line where the start was found.
        while (startOffset == -1 && lineForVertical < lineForVertical2) {
            ++lineForVertical;
            startOffset = searchLine(textMeasurer, layout, bidiLayout, lineForVertical, rectF, segmentFinder, suspendFunction2, true);
        }
        if (startOffset == -1) {
            return null;
        }
        int endOffset = searchLine(textMeasurer, layout, bidiLayout, lineForVertical2, rectF, segmentFinder, suspendFunction2, false);
        while (endOffset == -1 && lineForVertical < lineForVertical2) {
            --lineForVertical2;
            endOffset = searchLine(textMeasurer, layout, bidiLayout, lineForVertical2, rectF, segmentFinder, suspendFunction2, false);
        }
        if (endOffset == -1) {
            return null;
        }
        // Snaps outward to whole segments: the start goes back to its segment's start, and the
        // end, via endOffset - 1, goes forward to its segment's end.
        return new int[] { segmentFinder.previousStartBoundary(startOffset + 1), segmentFinder.nextEndBoundary(endOffset - 1) };
    }
    
    /**
     * Mirror of searchBackward: returns the start offset of the first accepted segment in the run,
     * or -1.
     */
    public static final int searchForward(final BidiLayout.Run run, final RectF rectF, final int lineStart, final int lineTop, final int lineBottom, final float runLeft, final float runRight, final float[] bounds, final SegmentFinder segmentFinder, final Function2 suspendFunction2) {
        if (!overlapsHorizontally(rectF, runLeft, runRight)) {
            return -1;
        }
        int firstOffset;
        if ((!run.isRtl() && rectF.left <= runLeft) || (run.isRtl() && rectF.right >= runRight)) {
            firstOffset = run.start();
        }
        else {
            int low = run.start();
            int high = run.end();
            // binary search for the first offset whose left edge reaches into the rect
            while (high - low > 1) {
                // Same search as in searchBackward, but against the rectangle's leading edge. In
                // LTR it keeps the last character whose left edge is not past rect.left; in RTL
                // the test flips and high is kept.
                final int mid = (high + low) / 2;
                final float left = getLeftOffset(mid, lineStart, bounds);
                if ((!run.isRtl() && left > rectF.left) || (run.isRtl() && left < rectF.right)) {
                    high = mid;
                }
                else {
                    low = mid;
                }
            }
            if (run.isRtl()) {
                firstOffset = high;
            }
            else {
                firstOffset = low;
            }
        }
        // Finds the segment containing firstOffset: its end is the next end boundary, and that
        // end's previous start boundary is its start.
        final int segmentEnd = segmentFinder.nextEndBoundary(firstOffset);
        if (segmentEnd == -1) {
            return -1;
        }
        final int segmentStart = segmentFinder.previousStartBoundary(segmentEnd);
        if (segmentStart >= run.end()) {
            return -1;
        }
        int start = MathUtils.atLeast(segmentStart, run.start());
        int end = MathUtils.atMost(segmentEnd, run.end());
        final RectF rectF2 = new RectF(0.0f, (float)lineTop, 0.0f, (float)lineBottom);
        while (true) {
            float left;
            if (run.isRtl()) {
                left = getLeftOffset(end - 1, lineStart, bounds);
            }
            else {
                left = getLeftOffset(start, lineStart, bounds);
            }
            rectF2.left = left;
            float right;
            if (run.isRtl()) {
                right = getRightOffset(start, lineStart, bounds);
            }
            else {
                right = getRightOffset(end - 1, lineStart, bounds);
            }
            rectF2.right = right;
            if ((Boolean)suspendFunction2.invoke(rectF2, rectF)) {
                break;
            }
            // Advances to the next segment start, and stops with -1 when none is left or it lies
            // at or past the run end.
            final int next = segmentFinder.nextStartBoundary(start);
            if (next == -1) {
                return -1;
            }
            if (next >= run.end()) {
                return -1;
            }
            start = next;
            end = MathUtils.atMost(segmentFinder.nextEndBoundary(next), run.end());
        }
        return start;
    }
    
    /**
     * Searches one line: forward visits its bidi runs first to last, backward visits them last to
     * first, and the first run that returns an offset wins. An empty line gives -1 at once.
     */
    public static final int searchLine(final TextMeasurer textMeasurer, final Layout layout, final BidiLayout bidiLayout, final int line, final RectF rectF, final SegmentFinder segmentFinder, final Function2 suspendFunction2, final boolean forward) {
        final int lineTop = layout.getLineTop(line);
        final int lineBottom = layout.getLineBottom(line);
        final int lineStart = layout.getLineStart(line);
        final int lineEnd = layout.getLineEnd(line);
        if (lineStart == lineEnd) {
            return -1;
        }
        // Two floats per character of the line, indexed from lineStart as getLeftOffset and
        // getRightOffset expect.
        final float[] bounds = new float[(lineEnd - lineStart) * 2];
        textMeasurer.fillLineBounds(line, bounds);
        final BidiLayout.Run[] runs = bidiLayout.getLineRuns(line);
        IntProgression progression;
        if (forward) {
            progression = ProbeUtil.indices(runs);
        }
        else {
            progression = MathUtils.downTo(ProbeUtil.lastIndex(runs), 0);
        }
        int index = progression.getFirst();
        final int last = progression.getLast();
        final int step = progression.getStep();
        // True only for an empty progression, that is, a line with no runs.
        if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
            return -1;
        }
        while (true) {
            final BidiLayout.Run run = runs[index];
            float leftOffset;
            if (run.isRtl()) {
                leftOffset = getLeftOffset(run.end() - 1, lineStart, bounds);
            }
            else {
                leftOffset = getLeftOffset(run.start(), lineStart, bounds);
            }
            float rightOffset;
            if (run.isRtl()) {
                rightOffset = getRightOffset(run.start(), lineStart, bounds);
            }
            else {
                rightOffset = getRightOffset(run.end() - 1, lineStart, bounds);
            }
            int offset;
            if (forward) {
                offset = searchForward(run, rectF, lineStart, lineTop, lineBottom, leftOffset, rightOffset, bounds, segmentFinder, suspendFunction2);
            }
            else {
                offset = searchBackward(run, rectF, lineStart, lineTop, lineBottom, leftOffset, rightOffset, bounds, segmentFinder, suspendFunction2);
            }
            if (offset >= 0) {
                return offset;
            }
            if (index == last) {
                return -1;
            }
            index += step;
        }
    }
    
    /**
     * Touching edges count as overlap, since both tests are inclusive.
     */
    public static final boolean overlapsHorizontally(final RectF rectF, final float left, final float right) {
        return right >= rectF.left && left <= rectF.right;
    }
}
