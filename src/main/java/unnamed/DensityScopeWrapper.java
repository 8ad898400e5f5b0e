/*
 * Wraps a MeasureScope so that every density and unit conversion and the layout direction come
 * from the delegate. layoutWithData builds a ScopedMeasureResult bound to this wrapper, whose
 * placeChildren later runs in the delegate's placement scope. Parent data is not kept: the
 * constructor drops it, the setter does nothing and the getter returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.Map;

public final class DensityScopeWrapper implements IntrinsicMeasureScope, MeasureScope {
    public final MeasureScope delegate;

    public DensityScopeWrapper(MeasureScope delegate, ParentData data) {
        this.delegate = delegate;
    }

    @Override
    public MeasureResult layoutWithData(int i, int i2, Map alignmentLines, Function1 calendarData, Function1 calendarData2) {
        // A size fits only when the top eight bits of both values are clear, that is 0 to
        // 16777215; 16777216 or any negative value is reported, and the result is still built
        // afterwards.
        if (!(((i & (-16777216)) == 0) && ((i2 & (-16777216)) == 0))) {
            ErrorReporter.report("Size(" + i + " x " + i2 + ") is out of range. Each dimension must be between 0 and " + ((1 << 24) - 1) + '.');
        }
        return new ScopedMeasureResult(i, i2, alignmentLines, calendarData, calendarData2, this);
    }

    public final MeasureScope getDelegate() {
        return this.delegate;
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return this.delegate.getLayoutDirection();
    }

    public long getPackedSize() {
        LayoutNode node = this.delegate.getLayoutNode();
        MeasureResult measureResult = node.getMeasureResult();
        // Width goes into the high 32 bits and height into the low 32; masking the height keeps a
        // negative int from filling the high half with sign bits. Width 100 and height 50 pack to
        // (100L << 32) | 50.
        return PixelConverter.fromPacked((((long) measureResult.getWidth()) << 32) | (measureResult.getHeight() & 4294967295L));
    }

    public final void setParentData(ParentData parentData) {
    }

    @Override
    public boolean isLookingAhead() {
        return false;
    }

    public final ParentData getParentData() {
        return null;
    }

    @Override
    public long dpToSp(float f) {
        return this.delegate.dpToSp(f);
    }

    @Override
    public long dpSizeToSize(long j) {
        return this.delegate.dpSizeToSize(j);
    }

    @Override
    public long pxToSp(float f) {
        return this.delegate.pxToSp(f);
    }

    @Override
    public long sizeToDpSize(long j) {
        return this.delegate.sizeToDpSize(j);
    }

    @Override
    public float spToPx(long j) {
        return this.delegate.spToPx(j);
    }

    @Override
    public float getDensity() {
        return this.delegate.getDensity();
    }

    @Override
    public float spToDp(long j) {
        return this.delegate.spToDp(j);
    }

    @Override
    public float pxToDp(float f) {
        return this.delegate.pxToDp(f);
    }

    @Override
    public int roundToPx(float f) {
        return this.delegate.roundToPx(f);
    }

    @Override
    public float intToDp(int i) {
        return this.delegate.intToDp(i);
    }

    @Override
    public float getFontScale() {
        return this.delegate.getFontScale();
    }

    @Override
    public float dpToPx(float f) {
        return this.delegate.dpToPx(f);
    }

    @Override
    public MeasureResult layout(int i, int i2, Map alignmentLines, Function1 calendarData) {
        // Unlike layoutWithData, this forwards straight to the delegate without the size check.
        return this.delegate.layout(i, i2, alignmentLines, calendarData);
    }
}
