/*
 * Converts between ARGB colors and CAM16 appearance coordinates, and searches for a displayable
 * color with a requested hue, chroma and L* lightness. computeCam runs the forward model and
 * toArgb runs the inverse; both read ViewingConditions and the CamUtils matrices. solveArgbSearch
 * bisects chroma and calls findByLightness, which bisects J and round-trips each candidate through
 * toArgbDefault and fromArgb so that only colors whose hue survives are kept. Instances are
 * immutable, and distance compares them by the three UCS coordinates.
 */
package unnamed;

public class Cam16Color {

    public final float hue;
    public final float chroma;
    public final float jLightness;

    /**
     * As filled by fromArgb and fromJch, aAxis holds J*, bAxis holds a* and cAxis holds b* of
     * CAM16-UCS.
     */
    public final float aAxis;
    public final float bAxis;
    public final float cAxis;

    /**
     * Brightness Q, colorfulness M and saturation s, in that constructor order.
     */
    public final float brightness;
    public final float colorfulness;

    public final float saturation;

    public Cam16Color(float hue, float chroma, float jLightness, float brightness, float colorfulness, float saturation, float aAxis, float bAxis, float cAxis) {
        this.hue = hue;
        this.chroma = chroma;
        this.jLightness = jLightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.aAxis = aAxis;
        this.bAxis = bAxis;
        this.cAxis = cAxis;
    }

    /**
     * Bisects J over 0 to 100. Each candidate is turned into ARGB and its real L* is measured, and
     * the J range is steered toward the target L*. The result is the last candidate that passed
     * both checks, or null if none did.
     */
    public static Cam16Color findByLightness(float hue, float chroma, float lightness) {

        float answerDelta = 1000.0f;
        float answerChromaDelta = 1000.0f;

        float low = 0.0f;
        float high = 100.0f;

        Cam16Color answer = null;

        // Halving a width of 100 until it is at most 0.01 takes at most 14 passes.
        while (Math.abs(low - high) > 0.01f) {
            float bisectingLightness = low + (high - low) / 2f;

            Cam16Color possibleAnswer = Cam16Color.fromJchDefault(bisectingLightness, chroma, hue);

            float possibleLightness = CamUtils.lstarFromArgb(possibleAnswer.toArgbDefault());

            final float delta = Math.abs(lightness - possibleLightness);
            // Candidates within 0.2 L* are round-tripped. The clipped color is compared with one
            // of its own J and chroma at the requested hue, so the distance measures hue drift,
            // and at most 1.0 is accepted.
            if (delta < 0.2f) {
                Cam16Color roundTrip = Cam16Color.fromArgb(possibleAnswer.toArgbDefault());
                float roundTripDelta = roundTrip.distance(Cam16Color.fromJchDefault(roundTrip.getJLightness(), roundTrip.getChroma(), hue));
                if (roundTripDelta <= 1.0f) {
                    answerDelta = delta;
                    answerChromaDelta = roundTripDelta;
                    answer = roundTrip;
                }
            }

            // Stops early only when both deltas are exactly zero. Otherwise a candidate that is
            // too dark raises low, and any other moves high down.
            if (answerDelta != 0.0f || answerChromaDelta != 0.0f) {
                if (possibleLightness < lightness) {
                    low = bisectingLightness;
                } else {
                    high = bisectingLightness;
                }
            } else {
                break;
            }
        }

        return answer;
    }

    /**
     * After computeCam, viewed holds J, Q, M, s, J*, a* and b*, and the first two xyz slots hold
     * hue and chroma.
     */
    public static Cam16Color fromArgb(int color) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float[] viewed = new float[7];
        float[] xyz = new float[3];
        computeCam(color, viewingConditions, viewed, xyz);

        return new Cam16Color(xyz[0], xyz[1], viewed[0], viewed[1], viewed[2], viewed[3], viewed[4], viewed[5], viewed[6]);
    }

    /**
     * outXyz is both input and output: it first receives the XYZ of argb, then slots 0 and 1 are
     * overwritten with hue and chroma, while slot 2 keeps Z. outViewingConditions may be null to
     * skip the extra values.
     */
    public static void computeCam(int argb, ViewingConditions viewingConditions, float[] outViewingConditions, float[] outXyz) {
        CamUtils.xyzFromArgb(argb, outXyz);

        float x = outXyz[0] * CamUtils.XYZ_TO_CAM16_RGB[0][0] + outXyz[1] * CamUtils.XYZ_TO_CAM16_RGB[0][1] + outXyz[2] * CamUtils.XYZ_TO_CAM16_RGB[0][2];
        float y = outXyz[0] * CamUtils.XYZ_TO_CAM16_RGB[1][0] + outXyz[1] * CamUtils.XYZ_TO_CAM16_RGB[1][1] + outXyz[2] * CamUtils.XYZ_TO_CAM16_RGB[1][2];
        float z = outXyz[0] * CamUtils.XYZ_TO_CAM16_RGB[2][0] + outXyz[1] * CamUtils.XYZ_TO_CAM16_RGB[2][1] + outXyz[2] * CamUtils.XYZ_TO_CAM16_RGB[2][2];

        // Discount the illuminant
        float rD = viewingConditions.getRgbD()[0] * x;
        float gD = viewingConditions.getRgbD()[1] * y;
        float bD = viewingConditions.getRgbD()[2] * z;

        // Chromatic adaptation
        float rAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(bD) / 100.0, 0.42);
        float rA = (Math.signum(rD) * 400 * rAF) / (rAF + 27.13f);
        float gA = (Math.signum(gD) * 400 * gAF) / (gAF + 27.13f);
        float bA = (Math.signum(bD) * 400 * bAF) / (bAF + 27.13f);

        // Redness-greenness
        float a = (float) (rA * 11.0 + gA * -12.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;

        // Hue
        float u = (20 * rA + 20 * gA + 21 * bA) / 20.0f;
        float p2 = (40 * rA + 20 * gA + bA) / 20.0f;
        // atan2 gives -180 to 180 degrees, so negatives are wrapped: -90 becomes 270.
        float atan2 = (float) Math.atan2(b, a);
        float atanDegrees = (atan2 * 180.0f) / (float) Math.PI;
        final float hue;
        if (atanDegrees < 0.0f) {
            hue = atanDegrees + 360.0f;
        } else if (atanDegrees >= 360.0f) {
            hue = atanDegrees - 360.0f;
        } else {
            hue = atanDegrees;
        }
        float hueRadians = (hue * (float) Math.PI) / 180.0f;

        // Lightness
        float ac = p2 * viewingConditions.getNbb();
        // J = 100·(A/Aw)^(c·z), so an achromatic response equal to Aw gives J = 100.
        float j = (float) Math.pow(ac / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ()) * 100.0f;

        // Brightness
        float q = 4.0f / viewingConditions.getC() * (float) Math.sqrt(j / 100.0f) * (viewingConditions.getAw() + 4.0f) * viewingConditions.getFlRoot();

        // Chroma
        float huePrime = (hue < 20.14) ? hue + 360 : hue;
        float eHue = (float) (Math.cos((huePrime * Math.PI) / 180.0 + 2.0) + 3.8) * 0.25f;
        float p1 = eHue * (50000 / 13.0f) * viewingConditions.getNc() * viewingConditions.getNcb();
        // t scales the opponent magnitude sqrt(a²+b²) by the eccentricity term and divides by u
        // plus 0.305.
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73) * (float) Math.pow(t, 0.9);
        float c = (float) Math.sqrt(j / 100.0) * alpha;
        float m = c * viewingConditions.getFlRoot();

        float s = (float) Math.sqrt(alpha * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f)) * 50.0f;
        // The UCS coordinates: J* = 1.7J/(1+0.007J), so J = 50 gives 85/1.35 ≈ 62.96. M* =
        // ln(1+0.0228M)·43.85965, and a* and b* are M* along the hue angle.
        float jstar = (1.7f * j) / (1 + 0.007f * j);
        float mstar = (float) Math.log(0.0228f * m + 1.0f) * 43.85965f;
        float astar = (float) Math.cos(hueRadians) * mstar;
        float bstar = mstar * (float) Math.sin(hueRadians);

        outXyz[0] = hue;
        outXyz[1] = c;

        if (outViewingConditions != null) {
            outViewingConditions[0] = j;
            outViewingConditions[1] = q;
            outViewingConditions[2] = m;
            outViewingConditions[3] = s;
            outViewingConditions[4] = jstar;
            outViewingConditions[5] = astar;
            outViewingConditions[6] = bstar;
        }
    }

    public float getJLightness() {
        return jLightness;
    }

    public float getHue() {
        return hue;
    }

    public float getChroma() {
        return chroma;
    }

    public float getAAxis() {
        return aAxis;
    }

    public float getBAxis() {
        return bAxis;
    }

    public float getCAxis() {
        return cAxis;
    }

    /**
     * Same as fromJch with ViewingConditions.DEFAULT.
     */
    public static Cam16Color fromJchDefault(float jLight, float chromaPt, float hueInDegrees) {
        return fromJch(jLight, chromaPt, hueInDegrees, ViewingConditions.DEFAULT);
    }

    /**
     * CAM16 instances also have coordinates in the CAM16-UCS space, called J*, a*,
     * b*, or jstar, astar, bstar in code. CAM16-UCS is included in the CAM16
     * specification, and is used to calculate difference between colors.
     */
    public static Cam16Color fromJch(float jLight, float chromaPt, float hueInDegrees,
                                     ViewingConditions viewingConditions) {
        // Q, M, s, J*, a* and b* are derived directly from J, C and h without going through ARGB,
        // so the result may not be displayable. The search methods check this by converting the
        // result to ARGB.
        float q =
                ((4.0f / viewingConditions.getC())
                        * (float) Math.sqrt(jLight / 100.0)
                        * (viewingConditions.getAw() + 4.0f)
                        * (viewingConditions.getFlRoot()));
        float m = chromaPt * viewingConditions.getFlRoot();
        float s =
                (float)
                        Math.sqrt(
                                chromaPt / (float) Math.sqrt(jLight / 100.0)
                                        * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f))
                        * 50.0f;
        float jstar = (1.7f * jLight) / (1.0f + (0.007f * jLight));
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        float astar = (float) Math.cos((float) Math.PI * hueInDegrees / 180.0f) * mstar;
        float bstar = mstar * (float) Math.sin((float) Math.PI * hueInDegrees / 180.0f);
        return new Cam16Color(hueInDegrees, chromaPt, jLight, q, m, s, jstar, astar, bstar);
    }

    public static int solveArgb(float hue, float chroma, float lightness) {
        return solveArgbSearch(hue, chroma, lightness, ViewingConditions.DEFAULT);
    }

    public static int solveArgbSearch(
            float hue, float chroma, float lightness, ViewingConditions viewingConditions) {
        // Falls back to a gray of the given L* when chroma is below 1 or the lightness rounds to 0
        // or 100, for example 99.6.
        if (chroma < 1.0 || Math.round(lightness) <= 0.0 || Math.round(lightness) >= 100.0) {
            return CamUtils.argbFromLstar(lightness);
        }
        // Clamps the hue into 0 to 360: -5 becomes 0 and 400 becomes 360.
        hue = hue < 0.0f ? 0 : Math.min(360f, hue);

        float high = chroma;
        float low = 0.0f;
        // The first attempt uses the full requested chroma
        float bisectingChroma = chroma;
        boolean isFirstLoop = true;

        Cam16Color answer = null;

        // Since chroma is at least 1 here, the loop always runs. For chroma 40: 40 fails, then 20
        // is tried; if 20 works, 30 is tried next, and so on until the range is narrower than 0.4.
        while (Math.abs(low - high) >= 0.4f) {
            Cam16Color possibleAnswer = Cam16Color.findByLightness(hue, bisectingChroma, lightness);

            // The first pass tries the full chroma and returns at once on success, skipping the
            // bisection.
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toArgb(viewingConditions);
                } else {
                    isFirstLoop = false;
                    bisectingChroma = low + (high - low) / 2.0f;
                    continue;
                }
            }

            // No match means this chroma is unreachable at the lightness, so the ceiling drops. A
            // match is kept, and higher chroma is tried next.
            if (possibleAnswer == null) {
                high = bisectingChroma;
            } else {
                answer = possibleAnswer;
                low = bisectingChroma;
            }
            bisectingChroma = low + (high - low) / 2.0f;
        }

        if (answer == null) {
            return CamUtils.argbFromLstar(lightness);
        }

        return answer.toArgb(viewingConditions);
    }

    /**
     * @return ARGB representation of color, assuming the color was viewed in the default viewing
     * conditions.
     */
    public int toArgbDefault() {
        return toArgb(ViewingConditions.DEFAULT);
    }

    /**
     * ARGB representation of the color. Assumes specified viewing conditions.
     *
     * @param viewingConditions information about the environment where the color was observed.
     */
    public int toArgb(ViewingConditions viewingConditions) {
        // alpha = C/sqrt(J/100). It is forced to 0 when C or J is zero, which avoids dividing by
        // zero at J = 0.
        float alpha =
                (getChroma() == 0.0 || getJLightness() == 0.0)
                        ? 0.0f
                        : getChroma() / (float) Math.sqrt(getJLightness() / 100.0);

        // Inverts the forward relation alpha = (1.64−0.29^n)^0.73 · t^0.9 to recover t.
        float t = (float)
                Math.pow(
                        alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73), 1.0 / 0.9);
        float hRad = (getHue() * (float) Math.PI) / 180.0f;

        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        // A = Aw·(J/100)^(1/(c·z)), the inverse of the forward lightness formula.
        float ac =
                viewingConditions.getAw()
                        * (float) Math.pow(getJLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
        float p1 = eHue * (50000 / 13.0f) * viewingConditions.getNc() * viewingConditions.getNcb();
        float p2 = (ac / viewingConditions.getNbb());

        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // gamma is the opponent magnitude solved from p1, p2, t and the hue, and a and b are its
        // components along hCos and hSin.
        float gamma = (23 * (p2 + 0.305f) * t) / (23 * p1 + 11 * t * hCos + 108 * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Recombines the achromatic term and a and b into the post-adaptation RGB responses.
        float rA = (460 * p2 + 451 * a + 288 * b) / 1403.0f;
        float gA = (460 * p2 - 891 * a - 261 * b) / 1403.0f;
        float bA = (460 * p2 - 220 * a - 6300 * b) / 1403.0f;

        // When |rA| exceeds 400 the denominator turns negative, and max clamps the base to 0 so
        // the fractional power cannot give NaN. The same holds for green and blue.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(rCBase, 1.0 / 0.42);

        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(gCBase, 1.0 / 0.42);

        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow((bCBase), 1.0 / 0.42);

        // Dividing by rgbD undoes the illuminant discount applied in computeCam.
        float rF = rC / viewingConditions.getRgbD()[0];
        float gF = gC / viewingConditions.getRgbD()[1];
        float bF = bC / viewingConditions.getRgbD()[2];

        float x = rF * CamUtils.CAM16_RGB_TO_XYZ[0][0] + gF * CamUtils.CAM16_RGB_TO_XYZ[0][1] + bF * CamUtils.CAM16_RGB_TO_XYZ[0][2];
        float y = rF * CamUtils.CAM16_RGB_TO_XYZ[1][0] + gF * CamUtils.CAM16_RGB_TO_XYZ[1][1] + bF * CamUtils.CAM16_RGB_TO_XYZ[1][2];
        float z = rF * CamUtils.CAM16_RGB_TO_XYZ[2][0] + gF * CamUtils.CAM16_RGB_TO_XYZ[2][1] + bF * CamUtils.CAM16_RGB_TO_XYZ[2][2];

        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
    }

    /**
     * CAM16-UCS difference ΔE' = 1.41·ΔE^0.63 over J*, a* and b*, stored in aAxis, bAxis and
     * cAxis. For example, a Euclidean difference of 1 gives 1.41.
     */
    public float distance(Cam16Color other) {
        float dJ = getAAxis() - other.getAAxis();
        float dA = getBAxis() - other.getBAxis();
        float dB = getCAxis() - other.getCAxis();

        double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);

        return (float) ((1.0 * 1.41) * Math.pow(dEPrime, 0.63));
    }
}
