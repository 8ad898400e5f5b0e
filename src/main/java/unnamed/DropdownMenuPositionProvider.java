/*
 * Picks the on-screen offset for a dropdown popup relative to its anchor. The constructor converts
 * the content offset to pixels through density and prebuilds the horizontal and vertical candidate
 * calculators from PositionFactory. apply walks each candidate list in order and keeps the first
 * result that fits inside the window margins. It then packs x and y into one long, reports the
 * anchor and popup rectangle to onPositionCalculated, and returns the packed offset. equals,
 * hashCode and toString cover only the five constructor arguments, from which every calculator is
 * built.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;
import java.util.Collection;
import java.util.List;

public final class DropdownMenuPositionProvider implements PositionProvider {
    public final long contentOffset;
    public final FontSpec density;
    public final int verticalMargin;
    public final int horizontalMargin;
    public final Function2 onPositionCalculated;
    public final PositionFactory.Horizontal startPosition;
    public final PositionFactory.Horizontal centerPosition;
    public final PositionFactory.Horizontal endPositionLeft;
    public final PositionFactory.Horizontal endPositionRight;
    public final PositionFactory.Vertical topPosition;
    public final PositionFactory.Vertical centerVerticalPosition;
    public final PositionFactory.Vertical bottomPosition;
    public final PositionFactory.Vertical aboveAnchor;
    public final PositionFactory.Vertical belowAnchor;

    public DropdownMenuPositionProvider(long contentOffset, FontSpec density, int verticalMargin, int horizontalMargin, Function2 onPositionCalculated) {
        this.contentOffset = contentOffset;
        this.density = density;
        this.verticalMargin = verticalMargin;
        this.horizontalMargin = horizontalMargin;
        this.onPositionCalculated = onPositionCalculated;
        // The x part of contentOffset, rounded to whole pixels, drives the start and center
        // calculators, while the two end calculators take horizontalMargin. Likewise the y part
        // feeds top, center and bottom, and aboveAnchor and belowAnchor take verticalMargin.
        int iRoundToPx = density.roundToPx(DpOffset.getDpX(contentOffset));
        PositionFactory positionFactory = PositionFactory.INSTANCE;
        this.startPosition = positionFactory.startPosition(iRoundToPx);
        this.centerPosition = positionFactory.centerPosition(iRoundToPx);
        this.endPositionLeft = positionFactory.endPositionLeft(horizontalMargin);
        this.endPositionRight = positionFactory.endPositionRight(horizontalMargin);
        int iRoundToPx2 = density.roundToPx(DpOffset.getDpY(contentOffset));
        this.topPosition = positionFactory.topPosition(iRoundToPx2);
        this.centerVerticalPosition = positionFactory.centerVerticalPosition(iRoundToPx2);
        this.bottomPosition = positionFactory.bottomPosition(iRoundToPx2);
        this.aboveAnchor = positionFactory.aboveAnchor(verticalMargin);
        this.belowAnchor = positionFactory.belowAnchor(verticalMargin);
    }

    /**
     * Callback installed when the caller leaves onPositionCalculated at its default; it ignores
     * both rectangles.
     */
    public static Unit emptyCallback(PixelBounds intRect, PixelBounds popupBounds) {
        return Unit.INSTANCE;
    }

    /**
     * windowBounds and windowSize are packed longs with the first value in the high 32 bits and
     * the second in the low 32 bits. Here windowBounds supplies the window width and height, and
     * windowSize supplies the popup width and height.
     */
    @Override
    public long apply(PixelBounds anchorBounds, long windowBounds, LayoutDirection layoutDirection, long windowSize) {
        PositionFactory.Horizontal positionCalculator = this.startPosition;
        PositionFactory.Horizontal positionCalculator2 = this.centerPosition;
        int anchorX = IntOffset.getX(anchorBounds.getPosition());
        int windowWidth = (int) (windowBounds >> 32);
        // The third horizontal candidate depends on which half of the window the anchor starts in:
        // endPositionLeft when its left edge is left of the midpoint, otherwise endPositionRight.
        List list = CollectionUtils.listOf(new PositionFactory.Horizontal[]{positionCalculator, positionCalculator2, anchorX < windowWidth / 2 ? this.endPositionLeft : this.endPositionRight});

        int size = ((Collection) list).size();
        int i = 0;
        int iX;
        // Take the first candidate that keeps the popup inside the horizontal margins, else the last one
        while (true) {
            if (i >= size) {
                iX = 0;
                break;
            }
            PositionFactory.Horizontal positionCalculator4 = (PositionFactory.Horizontal) list.get(i);
            int popupWidth = (int) (windowSize >> 32);
            iX = positionCalculator4.calculate(anchorBounds, windowBounds, popupWidth, layoutDirection);
            // The last candidate is taken without the margin test, so a popup that fits nowhere
            // still gets that candidate's position.
            if (i == CollectionUtils.lastIndex(list)) {
                break;
            }
            int horizontalMargin = this.horizontalMargin;
            // Example: window width 1000, horizontalMargin 48, popup width 300. A candidate x of
            // 800 fails because 800 + 300 = 1100 > 952, while 600 passes since 600 >= 48 and 900
            // <= 952.
            if (iX >= horizontalMargin && popupWidth + iX <= windowWidth - horizontalMargin) {
                break;
            }
            i++;
        }
        PositionFactory.Vertical positionCalculator5 = this.topPosition;
        PositionFactory.Vertical positionCalculator6 = this.centerVerticalPosition;
        PositionFactory.Vertical positionCalculator7 = this.bottomPosition;
        int anchorY = IntOffset.getY(anchorBounds.getPosition());
        // Masking with 0xFFFFFFFF keeps only the low 32 bits, which hold the window height.
        int windowHeight = (int) (windowBounds & 4294967295L);
        // Vertical candidates are tried as top, center and bottom. The fourth is aboveAnchor when
        // the anchor's top edge lies in the upper half of the window, otherwise belowAnchor. The
        // same first-fit rule applies, using verticalMargin.
        List list2 = CollectionUtils.listOf(new PositionFactory.Vertical[]{positionCalculator5, positionCalculator6, positionCalculator7, anchorY < windowHeight / 2 ? this.aboveAnchor : this.belowAnchor});

        int size2 = ((Collection) list2).size();
        int verticalIndex = 0;
        int iCalculate;
        while (true) {
            if (verticalIndex >= size2) {
                iCalculate = 0;
                break;
            }
            PositionFactory.Vertical positionCalculator9 = (PositionFactory.Vertical) list2.get(verticalIndex);
            int popupHeight = (int) (windowSize & 4294967295L);
            iCalculate = positionCalculator9.calculate(anchorBounds, windowBounds, popupHeight);
            if (verticalIndex == CollectionUtils.lastIndex(list2)) {
                break;
            }
            int verticalMargin = this.verticalMargin;
            if (iCalculate >= verticalMargin && popupHeight + iCalculate <= windowHeight - verticalMargin) {
                break;
            }
            verticalIndex++;
        }
        // x goes into the high 32 bits and y into the low 32; masking y stops a negative value's
        // sign bits from overwriting x.
        long jPack = IntOffset.pack((long) iX << 32 | iCalculate & 4294967295L);
        // The callback runs on every apply, before the offset is returned. It receives the anchor
        // bounds and the popup rectangle built from the chosen offset and the popup size.
        this.onPositionCalculated.invoke(anchorBounds, IntRects.of(jPack, windowSize));
        return jPack;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DropdownMenuPositionProvider)) {
            return false;
        }
        DropdownMenuPositionProvider dropdownMenuPositionProvider = (DropdownMenuPositionProvider) other;
        // Only constructor inputs are compared; the calculator fields are built from those inputs
        // and are not checked.
        if (!DpOffset.equalsLong(this.contentOffset, dropdownMenuPositionProvider.contentOffset)) {
            return false;
        }
        if (!Objects2.areEqual(this.density, dropdownMenuPositionProvider.density) || this.verticalMargin != dropdownMenuPositionProvider.verticalMargin || this.horizontalMargin != dropdownMenuPositionProvider.horizontalMargin) {
            return false;
        }
        return Objects2.areEqual(this.onPositionCalculated, dropdownMenuPositionProvider.onPositionCalculated);
    }

    @Override
    public int hashCode() {
        // Mixes the same five values that equals compares, with the usual factor 31, so equal
        // providers hash alike.
        return (((Long.hashCode(this.contentOffset) * 31 + this.density.hashCode()) * 31 + Integer.hashCode(this.verticalMargin)) * 31 + Integer.hashCode(this.horizontalMargin)) * 31 + this.onPositionCalculated.hashCode();
    }

    @Override
    public String toString() {
        return "DropdownMenuPositionProvider(contentOffset=" + DpOffset.toStringImpl(this.contentOffset) + ", density=" + this.density + ", verticalMargin=" + this.verticalMargin + ", horizontalMargin=" + this.horizontalMargin + ", onPositionCalculated=" + this.onPositionCalculated + ')';
    }

    public DropdownMenuPositionProvider(long contentOffset, FontSpec density, int verticalMargin, int horizontalMargin, Function2 onPositionCalculated, DefaultConstructorMarker defaultConstructorMarker) {
        this(contentOffset, density, verticalMargin, horizontalMargin, onPositionCalculated);
    }

    /**
     * Default-argument constructor: mask bit 4 replaces verticalMargin with MenuDefaults' vertical
     * margin in pixels, and bit 8 does the same for horizontalMargin. Bit 16 installs a callback
     * that forwards to emptyCallback. contentOffset and density are always taken as passed.
     */
    public DropdownMenuPositionProvider(long contentOffset, FontSpec fontSpec, int verticalMargin, int horizontalMargin, Function2 suspendFunction2, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(contentOffset, fontSpec, (mask & 4) != 0 ? fontSpec.roundToPx(MenuDefaults.getVerticalMargin()) : verticalMargin, (mask & 8) != 0 ? fontSpec.roundToPx(MenuDefaults.getHorizontalMargin()) : horizontalMargin, (mask & 16) != 0 ? new Function2() {
            @Override
            public final Object invoke(Object anchorBounds, Object menuBounds) {
                return DropdownMenuPositionProvider.emptyCallback((PixelBounds) anchorBounds, (PixelBounds) menuBounds);
            }
        } : suspendFunction2,
        null);
    }
}
