/*
 * Converts packed color longs from one color space to another. The general path reads the four
 * channels and turns red, green and blue into x, y and z through sourceWhite. It may then multiply
 * those by a per-component white-point ratio, and it converts back out through targetWhite into
 * targetSpace. ColorSpaceAdaptation replaces that path for a pair of RGB spaces with a single 3x3
 * matrix, built once in its constructor and applied between the two spaces' transfer functions.
 * Companion.identity returns an IdentityAdaptation, which leaves colors unchanged.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ChromaticAdaptation {
    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;
    public final ColorSpace sourceSpace;
    public final ColorSpace targetSpace;
    /**
     * The space that transform reads x, y and z from. The three-argument constructor sets it to
     * the source adapted to D50 when the source is RGB, and to the source itself otherwise.
     */
    public final ColorSpace sourceWhite;
    /**
     * The space that transform converts x, y and z back out of, chosen the same way from the
     * destination.
     */
    public final ColorSpace targetWhite;
    public final int intent;
    /**
     * Multipliers for x, y and z, or null when no scaling applies.
     */
    public final float[] scale;

    // RGB spaces are adapted to the D50 white point before converting through XYZ.
    public ChromaticAdaptation(ColorSpace source, ColorSpace destination, int intent) {
        // The scale is computed from the unadapted source and destination, so computeScaleFor
        // reads each RGB space's own white point rather than D50.
        this(
            source,
            destination,
            ColorModel.isSame(source.getModel(), ColorModel.Companion.getRgb())
                ? ColorSpaceUtils.adaptTo(source, WhitePoints.INSTANCE.getIlluminantD50(), null, 2, null)
                : source,
            ColorModel.isSame(destination.getModel(), ColorModel.Companion.getRgb())
                ? ColorSpaceUtils.adaptTo(destination, WhitePoints.INSTANCE.getIlluminantD50(), null, 2, null)
                : destination,
            intent,
            Companion.computeScale(Companion, source, destination, intent),
            null
        );
    }

    public long transform(long color) {
        float red = Color2.getRed(color);
        float green = Color2.getGreen(color);
        float blue = Color2.getBlue(color);
        float alpha = Color2.getAlpha(color);

        // x and y come packed into one long as two float bit patterns
        long xy = sourceWhite.toXy(red, green, blue);
        // The high 32 bits hold x and the low 32 bits hold y, each as raw float bits.
        float x = Float.intBitsToFloat((int) (xy >> 32));
        float y = Float.intBitsToFloat((int) (xy & 0xffffffffL));
        float z = sourceWhite.toZ(red, green, blue);

        float[] scale = this.scale;
        // The scale is null unless the intent is absolute and exactly one side is RGB, so every
        // other conversion skips scaling.
        if (scale != null) {
            x *= scale[0];
            y *= scale[1];
            z *= scale[2];
        }

        // The possibly scaled x, y and z, the unchanged alpha and targetSpace go to
        // targetWhite.fromXyz, whose result is returned as the packed color.
        return targetWhite.fromXyz(x, y, z, alpha, targetSpace);
    }

    /**
     * The marker is ignored and every other argument is passed straight through.
     */
    public ChromaticAdaptation(
        ColorSpace sourceSpace,
        ColorSpace targetSpace,
        ColorSpace sourceWhite,
        ColorSpace targetWhite,
        int intent,
        float[] scale,
        DefaultConstructorMarker marker
    ) {
        this(sourceSpace, targetSpace, sourceWhite, targetWhite, intent, scale);
    }

    /**
     * Stores its arguments as given; the scale array reference is kept, not copied, and may be
     * null.
     */
    public ChromaticAdaptation(
        ColorSpace sourceSpace,
        ColorSpace targetSpace,
        ColorSpace sourceWhite,
        ColorSpace targetWhite,
        int intent,
        float[] scale
    ) {
        this.sourceSpace = sourceSpace;
        this.targetSpace = targetSpace;
        this.sourceWhite = sourceWhite;
        this.targetWhite = targetWhite;
        this.intent = intent;
        this.scale = scale;
    }

    public ChromaticAdaptation(ColorSpace source, ColorSpace destination, int intent, DefaultConstructorMarker marker) {
        this(source, destination, intent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final float[] computeScale(
            Companion companion,
            ColorSpace sourceColorSpace,
            ColorSpace targetColorSpace,
            int intent
        ) {
            // Delegates to computeScaleFor on the given instance; the three-argument constructor
            // goes through here.
            return companion.computeScaleFor(sourceColorSpace, targetColorSpace, intent);
        }

        // Only the absolute intent between an RGB and a non-RGB space needs a white point scale.
        public final float[] computeScaleFor(
            ColorSpace sourceColorSpace,
            ColorSpace targetColorSpace,
            int intent
        ) {
            if (!RenderingIntent.isSame(intent, RenderingIntent.Companion.getAbsolute())) {
                return null;
            }

            boolean sourceRGB = ColorModel.isSame(sourceColorSpace.getModel(), ColorModel.Companion.getRgb());
            boolean targetRGB = ColorModel.isSame(targetColorSpace.getModel(), ColorModel.Companion.getRgb());

            if (sourceRGB && targetRGB) {
                return null;
            }
            if (!sourceRGB && !targetRGB) {
                return null;
            }

            // Exactly one side is RGB at this point, and that side is cast, so a space with the
            // RGB model must be an RgbColorSpace.
            RgbColorSpace rgbSpace = (RgbColorSpace) (!sourceRGB ? targetColorSpace : sourceColorSpace);

            float[] sourceWXYZ;
            // The RGB side contributes its own white point and the other side contributes D50.
            // Example: an RGB source with white XYZ (a, b, c) going to a non-RGB target gives
            // scale (a/D50x, b/D50y, c/D50z), and the reverse direction gives the reciprocals.
            if (sourceRGB) {
                sourceWXYZ = rgbSpace.getWhitePoint().toXyz();
            } else {
                sourceWXYZ = WhitePoints.INSTANCE.copyD50Xyz();
            }

            float[] destinationWXYZ;
            if (targetRGB) {
                destinationWXYZ = rgbSpace.getWhitePoint().toXyz();
            } else {
                destinationWXYZ = WhitePoints.INSTANCE.copyD50Xyz();
            }

            return new float[]{
                sourceWXYZ[0] / destinationWXYZ[0],
                sourceWXYZ[1] / destinationWXYZ[1],
                sourceWXYZ[2] / destinationWXYZ[2]
            };
        }

        /**
         * Uses the identity rendering intent, and the returned object ignores both spaces when it
         * transforms.
         */
        public final ChromaticAdaptation identity(ColorSpace source) {
            int intent = RenderingIntent.Companion.getIdentityIntent();
            return new IdentityAdaptation(source, intent);
        }

        public Companion() {}
    }

    /**
     * Converts directly between two RGB spaces without the XYZ round trip of the base class: the
     * matrix is computed once and reused for every color.
     */
    public static final class ColorSpaceAdaptation extends ChromaticAdaptation {
        public final RgbColorSpace sourceSpec;
        public final RgbColorSpace targetSpec;
        public final float[] scaleMatrix;

        public ColorSpaceAdaptation(RgbColorSpace source, RgbColorSpace destination, int intent) {
            // The base fields get both spaces unadapted and a null scale; transform is overridden,
            // so the base path never runs for this class.
            super(source, destination, source, destination, intent, null, null);
            this.sourceSpec = source;
            this.targetSpec = destination;
            scaleMatrix = buildMatrix(source, destination, intent);
        }

        @Override
        public long transform(long color) {
            float r = Color2.getRed(color);
            float g = Color2.getGreen(color);
            float b = Color2.getBlue(color);
            float alpha = Color2.getAlpha(color);

            // The source transfer function is applied to each channel before the matrix, and the
            // target's inverse transfer after it.
            float linearR = (float) sourceSpec.getTransfer().apply(r);
            float linearG = (float) sourceSpec.getTransfer().apply(g);
            float linearB = (float) sourceSpec.getTransfer().apply(b);

            float[] scaleMatrix = this.scaleMatrix;
            // The matrix is stored column-major: entries 0, 3 and 6 form the first row, so vr
            // combines all three inputs through that row.
            float vr = scaleMatrix[0] * linearR + scaleMatrix[3] * linearG + scaleMatrix[6] * linearB;
            float vg = scaleMatrix[1] * linearR + scaleMatrix[4] * linearG + scaleMatrix[7] * linearB;
            float vb = scaleMatrix[2] * linearR + scaleMatrix[5] * linearG + scaleMatrix[8] * linearB;

            return ColorLongs.packl(
                (float) targetSpec.getInverseTransfer().apply(vr),
                (float) targetSpec.getInverseTransfer().apply(vg),
                (float) targetSpec.getInverseTransfer().apply(vb),
                alpha,
                targetSpec
            );
        }

        public final float[] buildMatrix(RgbColorSpace source, RgbColorSpace destination, int intent) {
            // When the white points match, no adaptation is done and the matrix is just the
            // destination inverse times the source matrix; the absolute-intent scale is not
            // applied on this path either.
            if (ColorSpaceUtils.isSameWhitePoint(source.getWhitePoint(), destination.getWhitePoint())) {
                return ColorSpaceUtils.multiply(destination.getInverseMatrix(), source.getMatrix());
            }

            float[] transform = source.getMatrix();
            float[] inverseTransform = destination.getInverseMatrix();
            float[] srcXyz = source.getWhitePoint().toXyz();
            float[] dstXyz = destination.getWhitePoint().toXyz();

            Chromaticity sourceWP = source.getWhitePoint();
            WhitePoints illuminant = WhitePoints.INSTANCE;

            // A source whose white is not D50 has its RGB-to-XYZ matrix pre-multiplied by an
            // adaptation to D50 built from the default adaptation transform.
            if (!ColorSpaceUtils.isSameWhitePoint(sourceWP, illuminant.getIlluminantD50())) {
                float[] adaptation = ColorSpaceUtils.adaptationMatrix(
                    Adaptation.Companion.getDefaultAdaptation().getTransform(), srcXyz, illuminant.getD50Xyz());
                transform = ColorSpaceUtils.multiply(adaptation, source.getMatrix());
            }

            float[] inverseAdaptation;
            // A non-D50 destination is adapted to D50 the same way and the product is inverted, so
            // this matrix maps D50 XYZ into destination RGB; a D50 destination reuses its stored
            // inverse.
            if (!ColorSpaceUtils.isSameWhitePoint(destination.getWhitePoint(), illuminant.getIlluminantD50())) {
                float[] adaptation = ColorSpaceUtils.adaptationMatrix(
                    Adaptation.Companion.getDefaultAdaptation().getTransform(), dstXyz, illuminant.getD50Xyz());
                inverseAdaptation = ColorSpaceUtils.invert(ColorSpaceUtils.multiply(adaptation, destination.getMatrix()));
            } else {
                inverseAdaptation = inverseTransform;
            }

            // The absolute intent multiplies the adapted source matrix by the per-component ratio
            // of source white XYZ over destination white XYZ.
            if (RenderingIntent.isSame(intent, RenderingIntent.Companion.getAbsolute())) {
                float[] scale = new float[]{
                    srcXyz[0] / dstXyz[0],
                    srcXyz[1] / dstXyz[1],
                    srcXyz[2] / dstXyz[2]
                };
                transform = ColorSpaceUtils.applyScale(scale, transform);
            }

            // Read right to left, the product takes source RGB to D50 XYZ, applies the optional
            // scale, then maps into destination RGB.
            return ColorSpaceUtils.multiply(inverseAdaptation, transform);
        }

        public ColorSpaceAdaptation(RgbColorSpace source, RgbColorSpace destination, int intent, DefaultConstructorMarker marker) {
            this(source, destination, intent);
        }
    }
}
