/*
 * Converts between dp values and sp text units using the density from getDensity(). Both
 * directions use plain division or multiplication by the density unless FontScaleConverters marks
 * that density as non-linear. In that case a converter looked up for the density does the mapping,
 * and the linear formula is used again if no converter is found.
 */
package unnamed;

public interface Density {
    float getDensity();

    /**
     * Linear case divides by density, e.g. dp 30 at density 2 gives 15 sp.
     */
    default long toSp(float dp) {
        FontScaleConverters converters = FontScaleConverters.INSTANCE;
        // Linear scaling unless a non-linear converter applies to this scale
        if (!converters.isNonLinear(getDensity())) {
            return DimensionUnits.sp(dp / getDensity());
        }
        FontScaleConverter converter = converters.forScale(getDensity());
        // A null result from forScale falls back to the same division by density as the linear
        // branch.
        return DimensionUnits.sp(converter != null ? converter.convertDpToSp(dp) : dp / getDensity());
    }

    default float toPx(long textUnit) {
        // Only Sp units are expected here; any other unit type is passed to ErrorReporter.report.
        // In the linear case the conversion is the inverse of toSp, e.g. 15 sp at density 2 gives
        // 30.
        if (!UnitType.isSame(PixelMath.getType(textUnit), UnitType.Companion.getSp())) {
            ErrorReporter.report("Only Sp can convert to Px");
        }
        FontScaleConverters converters = FontScaleConverters.INSTANCE;
        if (!converters.isNonLinear(getDensity())) {
            return Dp.of(PixelMath.getValue(textUnit) * getDensity());
        }
        FontScaleConverter converter = converters.forScale(getDensity());
        if (converter == null) {
            return Dp.of(PixelMath.getValue(textUnit) * getDensity());
        }
        return Dp.of(converter.convertSpToDp(PixelMath.getValue(textUnit)));
    }
}
