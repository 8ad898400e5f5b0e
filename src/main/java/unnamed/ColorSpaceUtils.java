/*
 * Converts packed ARGB colors to and from CIE XYZ on a 0–100 scale through the sRGB transfer
 * curve. Relative luminance is the Y value, computed in a per-thread scratch array so repeated
 * calls allocate nothing. Other helpers replace alpha, interpolate two colors, alpha-composite one
 * color over another, and do 3x3 column-major matrix math for white-point adaptation. adaptTo
 * hands adaptation to the platform's ColorSpace.adapt and wraps the result.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorSpaceUtils {

    public static final ThreadLocal xyzScratch = new ThreadLocal<>();

    public static double luminance(int color) {

        // The same array is reused by later calls on this thread, so its values hold only until
        // the next conversion there.
        double[] scratchXyz = getXyzScratch();

        colorToXyz(color, scratchXyz);

        // Alpha is ignored. Black gives 0.0 and white gives 1.0, since each 255 channel linearizes
        // to 1.0 and the Y weights sum to 1.0.
        return scratchXyz[1] / 100;
    }

    public static void colorToXyz(int color, double[] outXyz) {

        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    public static void rgbToXyz(int red, int green, int blue, double[] outXyz) {

        // A wrong length is reported through Logger6.reportError and outXyz is left unwritten.
        if (outXyz.length != 3) {
            Logger6.reportError("outXyz must have a length of 3.");
            return;
        }

        // Each channel is scaled to 0–1 and linearized: below 0.04045 it is divided by 12.92,
        // otherwise it takes the power segment. For example, 128 becomes 0.502, which is about
        // 0.216 linear.
        double component = (double)red / 255.0D;
        double linearRed;
        if (component < 0.04045D) {
            linearRed = component / 12.92D;
        }
        else {
            linearRed = Math.pow((component + 0.055D) / 1.055D, 2.4D);
        }

        component = (double)green / 255.0D;
        double linearGreen;
        if (component < 0.04045D) {
            linearGreen = component / 12.92D;
        }
        else {
            linearGreen = Math.pow((component + 0.055D) / 1.055D, 2.4D);
        }

        component = (double)blue / 255.0D;
        double linearBlue;
        if (component < 0.04045D) {
            linearBlue = component / 12.92D;
        }
        else {
            linearBlue = Math.pow((component + 0.055D) / 1.055D, 2.4D);
        }

        // Linear RGB times the sRGB-to-XYZ matrix, scaled by 100; the middle row gives the Y that
        // luminance reads.
        outXyz[0] = (linearRed * 0.4124D + linearGreen * 0.3576D + linearBlue * 0.1805D) * 100.0D;
        outXyz[1] = (linearRed * 0.2126D + linearGreen * 0.7152D + linearBlue * 0.0722D) * 100.0D;
        outXyz[2] = (linearRed * 0.0193D + linearGreen * 0.1192D + linearBlue * 0.9505D) * 100.0D;
    }

    /**
     * Convert XYZ to an RGB color, provided as a hex integer.
     *
     * <p>The provided XYZ should be in D65 and have a range of 0-100.
     *
     * @param x The X component value [0...95.047)
     * @param y The Y component value [0...100)
     * @param z The Z component value [0...108.883)
     * @return the resulting RGB color
     */
    public static int xyzToRgb(final double x, final double y, final double z) {
        // Inverse of the matrix in rgbToXyz; out-of-gamut XYZ can give linear values below 0 or
        // above 1.
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100.;

        r = r > 0.0031308 ? 1.055 * Math.pow(r, 1.0 / 2.4) - 0.055 : 12.92 * r;
        g = g > 0.0031308 ? 1.055 * Math.pow(g, 1.0 / 2.4) - 0.055 : 12.92 * g;
        b = b > 0.0031308 ? 1.055 * Math.pow(b, 1.0 / 2.4) - 0.055 : 12.92 * b;

        // Rounding then clamping keeps every channel in 0–255, and Color.rgb makes the result
        // fully opaque.
        return Color.rgb(clampChannel((int) Math.round(r * 255), 0, 255),
                clampChannel((int) Math.round(g * 255), 0, 255),
                clampChannel((int) Math.round(b * 255), 0, 255));
    }

    /**
     * For (-3, 0, 255) the result is 0, and for 300 it is 255.
     */
    public static int clampChannel(int channel, int min, int max) {
        if (channel < min) {
            return min;
        } else {
            return Math.min(channel, max);
        }
    }

    public static int withAlpha(int color, int alpha) {

        // Out-of-range alpha is reported and 0, transparent black, is returned. Otherwise RGB is
        // kept and alpha replaced, so 0xFF336699 with 128 gives 0x80336699.
        if (alpha < 0 || alpha > 255) {
            Logger6.reportError("alpha must be between 0 and 255.");
            return 0;
        }
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    public static double[] getXyzScratch() {

        double[] scratch = (double[])xyzScratch.get();
        if (scratch == null) {

            scratch = new double[3];
            xyzScratch.set(scratch);
        }

        return scratch;
    }

    public static int blendColors(int color1, int color2, float ratio) {


        // Each ARGB channel is interpolated separately and truncated. Ratio 0 gives color1 and 1
        // gives color2; 0.5 between channels 200 and 100 gives 150.
        float inverseRatio = 1.0F - ratio;
        int alpha = (int)((float)Color.alpha(color1) * inverseRatio + (float)Color.alpha(color2) * ratio);
        int red = (int)((float)Color.red(color1) * inverseRatio + (float)Color.red(color2) * ratio);
        int green = (int)((float)Color.green(color1) * inverseRatio + (float)Color.green(color2) * ratio);
        int blue = (int)((float)Color.blue(color1) * inverseRatio + (float)Color.blue(color2) * ratio);
        return Color.argb(alpha, red, green, blue);
    }

    public static int compositeColors(int over, int under) {

        // The names are crossed: topAlpha holds the under color's alpha and bottomAlpha the over
        // color's. The over color enters blendChannel as its bottom arguments.
        int topAlpha = Color.alpha(under);
        int bottomAlpha = Color.alpha(over);

        // Screen of both alphas: 255 if either is opaque, 0 only if both are 0. Two alphas of 128
        // give 255 - 127*127/255 = 192.
        int compAlpha = screenChannel(bottomAlpha, topAlpha);

        int aRed = blendChannel(Color.red(over), bottomAlpha, Color.red(under), topAlpha, compAlpha);
        int aGreen = blendChannel(Color.green(over), bottomAlpha, Color.green(under), topAlpha, compAlpha);
        int aBlue = blendChannel(Color.blue(over), bottomAlpha, Color.blue(under), topAlpha, compAlpha);

        return Color.argb(compAlpha, aRed, aGreen, aBlue);
    }

    public static int blendChannel(int bottomColor, int bottomAlpha, int topColor, int topAlpha, int compAlpha) {

        // A zero composite alpha returns 0 instead of dividing by zero. With bottom alpha 255 the
        // top term vanishes and the bottom channel comes back unchanged.
        return compAlpha == 0 ? 0 : (bottomColor * 255 * bottomAlpha + topColor * topAlpha * (255 - bottomAlpha)) / (compAlpha * 255);
    }

    public static int screenChannel(int aAlpha, int bAlpha) {

        return 255 - (255 - bAlpha) * (255 - aAlpha) / 255;
    }

    /** The color space with its white point adapted to whitePoint through adaptation: von Kries, else Bradford (also when adaptation is null; bit 2 of mask). */
    public static unnamed.ColorSpace adaptTo(unnamed.ColorSpace colorSpace, Chromaticity whitePoint, Adaptation adaptation, int mask, Object marker) {
        android.graphics.ColorSpace adapted = android.graphics.ColorSpace.adapt(colorSpace.getPlatform(), new float[]{whitePoint.getX(), whitePoint.getY()},
                adaptation == Adaptation.VonKries ? android.graphics.ColorSpace.Adaptation.VON_KRIES : android.graphics.ColorSpace.Adaptation.BRADFORD);
        return adapted instanceof android.graphics.ColorSpace.Rgb ? new RgbColorSpace((android.graphics.ColorSpace.Rgb) adapted) : new unnamed.ColorSpace(adapted);
    }

    /** Equal within 1e-3 in x and y. */
    public static boolean isSameWhitePoint(Chromaticity first, Chromaticity second) {
        return first == second || (Math.abs(first.getX() - second.getX()) < 1e-3f && Math.abs(first.getY() - second.getY()) < 1e-3f);
    }

    /** The product lhs x rhs of two 3x3 column-major matrices. */
    public static float[] multiply(float[] lhs, float[] rhs) {
        // Element (row, col) sits at index row + 3*col.
        float[] r = new float[9];
        r[0] = lhs[0] * rhs[0] + lhs[3] * rhs[1] + lhs[6] * rhs[2];
        r[1] = lhs[1] * rhs[0] + lhs[4] * rhs[1] + lhs[7] * rhs[2];
        r[2] = lhs[2] * rhs[0] + lhs[5] * rhs[1] + lhs[8] * rhs[2];
        r[3] = lhs[0] * rhs[3] + lhs[3] * rhs[4] + lhs[6] * rhs[5];
        r[4] = lhs[1] * rhs[3] + lhs[4] * rhs[4] + lhs[7] * rhs[5];
        r[5] = lhs[2] * rhs[3] + lhs[5] * rhs[4] + lhs[8] * rhs[5];
        r[6] = lhs[0] * rhs[6] + lhs[3] * rhs[7] + lhs[6] * rhs[8];
        r[7] = lhs[1] * rhs[6] + lhs[4] * rhs[7] + lhs[7] * rhs[8];
        r[8] = lhs[2] * rhs[6] + lhs[5] * rhs[7] + lhs[8] * rhs[8];
        return r;
    }

    /** The inverse of a 3x3 column-major matrix. */
    public static float[] invert(float[] m) {
        // The letters a..i read the matrix row by row. xa, xb and xc are the first-row cofactors,
        // so det is the expansion along that row.
        float a = m[0], b = m[3], c = m[6], d = m[1], e = m[4], f = m[7], g = m[2], h = m[5], i = m[8];
        float xa = e * i - f * h;
        float xb = f * g - d * i;
        float xc = d * h - e * g;
        float det = a * xa + b * xb + c * xc;
        float[] r = new float[9];
        // With a zero determinant, float division gives infinities or NaN and no exception is
        // thrown.
        r[0] = xa / det;
        r[1] = xb / det;
        r[2] = xc / det;
        r[3] = (c * h - b * i) / det;
        r[4] = (a * i - c * g) / det;
        r[5] = (b * g - a * h) / det;
        r[6] = (b * f - c * e) / det;
        r[7] = (c * d - a * f) / det;
        r[8] = (a * e - b * d) / det;
        return r;
    }

    /** The matrix that adapts XYZ from the source white to the destination white with the given cone transform. */
    public static float[] adaptationMatrix(float[] matrix, float[] srcWhitePoint, float[] dstWhitePoint) {
        float[] srcLMS = multiply3(matrix, srcWhitePoint);
        float[] dstLMS = multiply3(matrix, dstWhitePoint);
        // Ratio of destination to source white for each channel; a zero source component gives
        // infinity.
        float[] lms = new float[]{dstLMS[0] / srcLMS[0], dstLMS[1] / srcLMS[1], dstLMS[2] / srcLMS[2]};
        // Builds inverse(matrix) x diag(ratios) x matrix, so the result maps the source white onto
        // the destination white.
        return multiply(invert(matrix), applyScale(lms, matrix));
    }

    /** diag(scale) x m for a 3x3 column-major matrix. */
    public static float[] applyScale(float[] scale, float[] m) {
        return new float[]{scale[0] * m[0], scale[1] * m[1], scale[2] * m[2], scale[0] * m[3], scale[1] * m[4], scale[2] * m[5], scale[0] * m[6], scale[1] * m[7], scale[2] * m[8]};
    }

    private static float[] multiply3(float[] m, float[] v) {
        return new float[]{m[0] * v[0] + m[3] * v[1] + m[6] * v[2], m[1] * v[0] + m[4] * v[1] + m[7] * v[2], m[2] * v[0] + m[5] * v[1] + m[8] * v[2]};
    }
}
