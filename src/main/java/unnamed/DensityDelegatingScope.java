/*
 * Wraps another measure scope, forwarding every density, font-scale and unit conversion to it
 * while reporting its own layout direction. measure clamps and range-checks the size, then returns
 * a DensityScopeMeasureResult.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.Map;

public final class DensityDelegatingScope implements MeasureScope, IntrinsicMeasureScope {
    public final IntrinsicMeasureScope delegate;
    public final LayoutDirection layoutDirection;

    public DensityDelegatingScope(IntrinsicMeasureScope scope, LayoutDirection layoutDirection) {
        this.delegate = scope;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public MeasureResult measure(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
        // Negative sizes become 0; for example -5 x 10 measures as 0 x 10.
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }

        // Each dimension must fit in 24 bits, so the top byte must be zero: 16777215 passes, while
        // 16777216 (0x1000000) fails.
        boolean widthValid = (width & 0xFF000000) == 0;
        boolean heightValid = (height & 0xFF000000) == 0;
        // An out-of-range size is only logged; the result is still built from the given values.
        if (!(widthValid && heightValid)) {
            String message = "Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.";
            Logger2.error(message);
        }

        // placementBlock is not kept, and the result's placeChildren is empty, so nothing gets
        // placed.
        return new DensityScopeMeasureResult(width, height, alignmentLines, rulers);
    }

    @Override
    public int toPxRounded(float v) {
        return delegate.toPxRounded(v);
    }

    @Override
    public long toDpSize(float dpSize) {
        return delegate.toDpSize(dpSize);
    }

    @Override
    public float toDpFromPx(int i) {
        return delegate.toDpFromPx(i);
    }

    @Override
    public long toSpFromSize(long size) {
        return delegate.toSpFromSize(size);
    }

    @Override
    public long toSp(float sp) {
        return delegate.toSp(sp);
    }

    @Override
    public long toSizeFromDp(float dp) {
        return delegate.toSizeFromDp(dp);
    }

    @Override
    public long toDpFromSize(long size) {
        return delegate.toDpFromSize(size);
    }

    @Override
    public float toSpFromPx(long vector) {
        return delegate.toSpFromPx(vector);
    }

    @Override
    public float getDensity() {
        return delegate.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public float getFontScale() {
        return delegate.getFontScale();
    }

    @Override
    public boolean isLookaheadSupported() {
        return delegate.isLookaheadSupported();
    }

    @Override
    public float toDpFromSpSize(long size) {
        return delegate.toDpFromSpSize(size);
    }

    @Override
    public float toSpFromDp(float dp) {
        return delegate.toSpFromDp(dp);
    }


}
