/*
 * Precomputes the viewing-condition values the CAM16 color math needs and stores them in final
 * fields that the getters expose. make converts the white point to CAM16 RGB. It then derives from
 * the inputs the surround factors, the degree of adaptation, the luminance adaptation factor, the
 * background ratios and the white's achromatic response. DEFAULT applies make to the D65 white
 * point, a background L* of 50, a surround of 2 and no discounting.
 */
package unnamed;

/**
 * The environment a CAM16 color is seen in: the values derived once from the white point, the
 * adapting luminance, the background L* and the surround. DEFAULT is the sRGB-like standard.
 */
final class ViewingConditions {
    /**
     * Adapting luminance is 200/π times the relative luminance of L* 50, divided by 100. Surround
     * 2 gives f = 1.0, so make sets c = 0.69 and nc = 1.0.
     */
    static final ViewingConditions DEFAULT = ViewingConditions.make(
            new float[]{CamUtils.WHITE_POINT_D65[0], CamUtils.WHITE_POINT_D65[1], CamUtils.WHITE_POINT_D65[2]},
            (float) (200.0f / Math.PI * CamUtils.yFromLstar(50.0f) / 100.f), 50.0f, 2.0f, false);

    private final float mAw;
    private final float mNbb;
    private final float mNcb;
    private final float mC;
    private final float mNc;
    private final float mN;
    private final float[] mRgbD;
    private final float mFl;
    private final float mFlRoot;
    private final float mZ;

    float getAw() {
        return mAw;
    }

    float getN() {
        return mN;
    }

    float getNbb() {
        return mNbb;
    }

    float getNcb() {
        return mNcb;
    }

    float getC() {
        return mC;
    }

    float getNc() {
        return mNc;
    }

    float[] getRgbD() {
        return mRgbD;
    }

    float getFl() {
        return mFl;
    }

    float getFlRoot() {
        return mFlRoot;
    }

    float getZ() {
        return mZ;
    }

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float fLRoot, float z) {
        mN = n;
        mAw = aw;
        mNbb = nbb;
        mNcb = ncb;
        mC = c;
        mNc = nc;
        mRgbD = rgbD;
        mFl = fl;
        mFlRoot = fLRoot;
        mZ = z;
    }

    static ViewingConditions make(float[] whitepoint, float adaptingLuminance, float backgroundLstar, float surround, boolean discountingIlluminant) {
        float[][] matrix = CamUtils.XYZ_TO_CAM16_RGB;
        float[] xyz = whitepoint;
        // Each channel is one row of the matrix multiplied with the white point's X, Y and Z.
        float rW = (xyz[0] * matrix[0][0]) + (xyz[1] * matrix[0][1]) + (xyz[2] * matrix[0][2]);
        float gW = (xyz[0] * matrix[1][0]) + (xyz[1] * matrix[1][1]) + (xyz[2] * matrix[1][2]);
        float bW = (xyz[0] * matrix[2][0]) + (xyz[1] * matrix[2][1]) + (xyz[2] * matrix[2][2]);
        // Surround maps linearly to f, and c is interpolated in two pieces. For example, surround
        // 0 gives f 0.8 and c = lerp(0.525, 0.59, 0) = 0.525, while surround 2 gives f 1.0 and c =
        // lerp(0.59, 0.69, 1) = 0.69.
        float f = 0.8f + (surround / 10.0f);
        float c = (f >= 0.9) ? lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f)) : lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
        float d = discountingIlluminant ? 1.0f : f * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f)));
        // Discounting forces full adaptation d = 1. Otherwise d is clamped into [0, 1].
        d = (d > 1.0) ? 1.0f : (d < 0.0) ? 0.0f : d;
        float nc = f;
        // With d = 1 each factor is 100 divided by the white's channel, so the adapted white
        // reaches 100 in every channel. With d = 0 every factor is 1 and no adaptation is applied.
        float[] rgbD = new float[]{(((100.0f / rW) * d) + 1.0f) - d, (((100.0f / gW) * d) + 1.0f) - d, (((100.0f / bW) * d) + 1.0f) - d};
        float k = 1.0f / ((5.0f * adaptingLuminance) + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        // A large adaptingLuminance makes k, and so k4, small, leaving fl close to 0.1 times the
        // cube root of 5 times adaptingLuminance.
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));
        // n is the background's luminance relative to the white's Y. For example, n = 0.2 gives z
        // = 1.48 + 0.447 ≈ 1.93.
        float n = CamUtils.yFromLstar(backgroundLstar) / whitepoint[1];
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;
        float[] rgbAFactors = new float[]{(float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42), (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42), (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)};
        float[] rgbA = new float[]{(400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f), (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f), (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)};
        // The white's compressed channels are weighted 2, 1 and 0.05 and scaled by nbb.
        float aw = ((2.0f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * nbb;
        return new ViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    /**
     * Amount 0 returns start and amount 1 returns stop; amounts outside that range extrapolate.
     */
    private static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
