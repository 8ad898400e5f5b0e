package unnamed;

/**
 * Formats floats for toString output with a fixed number of decimals.
 */
public final class FloatFormatter {
    private FloatFormatter() {
    }

    /** The value rounded to digits decimals; whole numbers keep one ".0" place. */
    public static String format(float value, int digits) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        java.math.BigDecimal rounded = new java.math.BigDecimal(Float.toString(value)).setScale(Math.max(digits, 0), java.math.RoundingMode.HALF_UP);
        String text = rounded.toPlainString();
        return text.indexOf('.') < 0 ? text + ".0" : text;
    }
}
