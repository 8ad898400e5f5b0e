package unnamed;

import android.graphics.Color;

/**
 * Conversions between ARGB, XYZ and L* that the CAM16 color model needs, with the CAM16 matrices.
 */
final class CamUtils {
    private CamUtils() {
    }

    /** Transforms XYZ color space coordinates to 'cone'/'RGB' responses in CAM16. */
    static final float[][] XYZ_TO_CAM16_RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /** Transforms 'cone'/'RGB' responses in CAM16 to XYZ color space coordinates. */
    static final float[][] CAM16_RGB_TO_XYZ = {
            {1.86206786f, -1.01125463f, 0.14918677f},
            {0.38752654f, 0.62144744f, -0.00897398f},
            {-0.01584150f, -0.03412294f, 1.04996444f}
    };

    /** The standard white point: D65. */
    static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

    /** sRGB (linear) to XYZ. */
    static final float[][] SRGB_TO_XYZ = {
            {0.41233895f, 0.35762064f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.95034478f}
    };

    /** The ARGB gray with the given L*. */
    static int argbFromLstar(float lstar) {
        if (lstar < 1) {
            return 0xff000000;
        } else if (lstar > 99) {
            return 0xffffffff;
        }
        final float fy = (lstar + 16.0f) / 116.0f;
        final boolean cubeExceedEpsilon = fy * fy * fy > 0.008856f;
        final float y = lstar > 8.0f ? fy * fy * fy : lstar / 903.2962962962963f;
        final float x = cubeExceedEpsilon ? fy * fy * fy : (116f * fy - 16f) / 903.2962962962963f;
        final float z = cubeExceedEpsilon ? fy * fy * fy : (116f * fy - 16f) / 903.2962962962963f;
        float[] xyz = new float[]{x * WHITE_POINT_D65[0], y * WHITE_POINT_D65[1], z * WHITE_POINT_D65[2]};
        return androidx.core.graphics.ColorUtils.XYZToColor(xyz[0], xyz[1], xyz[2]);
    }

    /** L* of the color. */
    static float lstarFromArgb(int argb) {
        return lstarFromY(yFromArgb(argb));
    }

    static float lstarFromY(float y) {
        y = y / 100.0f;
        final float e = 216.f / 24389.f;
        float yIntermediate;
        if (y <= e) {
            return ((24389.f / 27.f) * y);
        } else {
            yIntermediate = (float) Math.cbrt(y);
        }
        return 116.f * yIntermediate - 16.f;
    }

    static float yFromArgb(int argb) {
        final float r = linearized(Color.red(argb));
        final float g = linearized(Color.green(argb));
        final float b = linearized(Color.blue(argb));
        float[][] matrix = SRGB_TO_XYZ;
        return (r * matrix[1][0]) + (g * matrix[1][1]) + (b * matrix[1][2]);
    }

    /** Fills outXyz with the XYZ coordinates of the color (Y from 0 to 100). */
    static void xyzFromArgb(int argb, float[] outXyz) {
        final float r = linearized(Color.red(argb));
        final float g = linearized(Color.green(argb));
        final float b = linearized(Color.blue(argb));
        float[][] matrix = SRGB_TO_XYZ;
        outXyz[0] = (r * matrix[0][0]) + (g * matrix[0][1]) + (b * matrix[0][2]);
        outXyz[1] = (r * matrix[1][0]) + (g * matrix[1][1]) + (b * matrix[1][2]);
        outXyz[2] = (r * matrix[2][0]) + (g * matrix[2][1]) + (b * matrix[2][2]);
    }

    static float yFromLstar(float lstar) {
        float ke = 8.0f;
        if (lstar > ke) {
            return (float) Math.pow(((lstar + 16.0) / 116.0), 3.0) * 100f;
        } else {
            return lstar / (24389f / 27f) * 100f;
        }
    }

    /** A channel (0..255) linearized to 0..100. */
    static float linearized(int rgbComponent) {
        float normalized = (float) rgbComponent / 255.0f;
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        } else {
            return (float) Math.pow(((normalized + 0.055f) / 1.055f), 2.4f) * 100.0f;
        }
    }
}
