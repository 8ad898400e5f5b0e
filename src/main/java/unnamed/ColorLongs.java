/*
 * Packs color components into 64-bit color longs and works on them: for sRGB the upper 32 bits
 * hold an ARGB int with 8 bits per channel, and for other spaces the long holds three half-float
 * channels, a 10-bit alpha and a 6-bit color-space id. packColor clamps its inputs first, while
 * packHalfColor packs them as given and is what blendOver, interpolateColors and packl return
 * through. blendOver and interpolateColors read components through Color2, combine them as floats
 * and repack them. toArgbInt goes the other way, taking the upper 32 bits after converting to the
 * getSrgb space. Every packer passes its raw long through Color2.checkAndPackUlongColor before
 * returning.
 */
package unnamed;

import android.graphics.ColorSpace;

public abstract class ColorLongs {
    /**
     * Clamps every input before packing; the shift positions show that value, value1 and value2
     * are red, green and blue and value3 is alpha.
     */
    public static final long packColor(float value, float value1, float value2, float value3, ColorSpace bitmapConfig) {
        if (bitmapConfig.isSrgb()) {
            // Clamp each component to [0, 1] and scale it to 8 bits
            if (value3 < 0.0f) {
                value3 = 0.0f;
            }
            if (value3 > 1.0f) {
                value3 = 1.0f;
            }
            // Adding 0.5 before truncation rounds to the nearest step: alpha 1.0 gives 255, and
            // 0.5 gives 127.5 + 0.5 = 128.
            int alpha = (int) ((value3 * 255.0f) + 0.5f) << 24;
            if (value < 0.0f) {
                value = 0.0f;
            }
            if (value > 1.0f) {
                value = 1.0f;
            }
            int red = (int) ((value * 255.0f) + 0.5f) << 16;
            if (value1 < 0.0f) {
                value1 = 0.0f;
            }
            if (value1 > 1.0f) {
                value1 = 1.0f;
            }
            int green = (int) ((value1 * 255.0f) + 0.5f) << 8;
            if (value2 < 0.0f) {
                value2 = 0.0f;
            }
            if (value2 > 1.0f) {
                value2 = 1.0f;
            }
            int blue = (int) ((value2 * 255.0f) + 0.5f);
            int finalColor = alpha | red | green | blue;
            // Shifting the long left by 32 moves the ARGB int into the upper half and leaves the
            // low 32 bits zero; e.g. red 1, green 0.5, blue 0, alpha 1 gives ARGB 0xFFFF8000 and
            // the long 0xFFFF800000000000 before the Color2 check.
            return Color2.checkAndPackUlongColor(UnsignedMath.toUnsignedLong(UnsignedMath.toUnsignedLong(finalColor) << 32));
        }

        // The packed layout has fields for exactly three channels, so a space with any other
        // component count is sent to Preconditions3.fail.
        if (bitmapConfig.getComponentCount() != 3) {
            Preconditions3.fail("Color only works with ColorSpaces with 3 components");
        }
        int colorSpaceId = bitmapConfig.getId();
        // ColorSpace.getId gives -1 for a space outside the named set; the id is what the low 6
        // bits of the long record, so such a space is sent to Preconditions3.fail.
        if (colorSpaceId == -1) {
            Preconditions3.fail("Unknown color space, please use a color space in ColorSpaces");
        }

        // Clamp each component to the range of the color space and convert it to a half-float
        short[] halfValues = new short[3];
        float[] componentValues = new float[] { value, value1, value2 };
        for (int i = 0; i < 3; i++) {
            // Non-sRGB spaces are clamped to each component's own range from the space instead of
            // to [0, 1].
            float minValue = bitmapConfig.getMinValue(i);
            float maxValue = bitmapConfig.getMaxValue(i);
            float channelVal = componentValues[i];
            if (channelVal < minValue) {
                channelVal = minValue;
            }
            if (channelVal > maxValue) {
                channelVal = maxValue;
            }

            // Float-to-half conversion works on the IEEE fields: 1 sign bit, 8 exponent bits
            // biased by 127, and 23 mantissa bits, which 8388607 masks.
            int floatBits = Float.floatToRawIntBits(channelVal);
            int sign = floatBits >>> 31;
            int exponent = (floatBits >>> 23) & 255;
            int mantissa = floatBits & 8388607;
            int halfValue;

            // Exponent 255 means infinity or NaN; the half keeps an all-ones 5-bit exponent and
            // sets mantissa bit 512 only for NaN, so a NaN stays a NaN.
            if (exponent == 255) {
                // Infinity or NaN
                halfValue = (sign << 15) | (31 << 10) | (mantissa != 0 ? 512 : 0);
            } else {
                // Rebiases from the float bias 127 to the half bias 15 (127 - 15 = 112); e.g. 1.0f
                // has exponent 127, which becomes 15 with mantissa 0, giving the half 0x3C00.
                exponent -= 112;
                if (exponent >= 31) {
                    halfValue = (sign << 15) | (49 << 10);
                } else if (exponent <= 0) {
                    // An exponent at or below zero gives a half subnormal; below -10 even the
                    // leading bit would be shifted out, so the result is a signed zero.
                    int halfMantissa = 0;
                    if (exponent >= -10) {
                        // Restores the implicit leading 1 (8388608) and shifts right by 1 -
                        // exponent so the value needs no exponent; bit 4096 is the top bit that
                        // the later 13-bit shift drops, and it decides rounding.
                        int shifted = (mantissa | 8388608) >> (1 - exponent);
                        if ((shifted & 4096) != 0) {
                            shifted += 8192;
                        }
                        halfMantissa = shifted >> 13;
                    }
                    halfValue = (sign << 15) | halfMantissa;
                } else {
                    // In the normal range the top 10 of the 23 mantissa bits are kept; if the
                    // highest dropped bit (4096) is set, exponent and mantissa together are
                    // incremented, which carries into the exponent when the mantissa is all ones.
                    int halfMantissa = mantissa >> 13;
                    if ((floatBits & 4096) != 0) {
                        halfValue = (((exponent << 10) | halfMantissa) + 1) | (sign << 15);
                    } else {
                        halfValue = (sign << 15) | (exponent << 10) | halfMantissa;
                    }
                }
            }

            // The short cast keeps only the low 16 bits, which hold the whole half-float bit
            // pattern.
            halfValues[i] = (short) halfValue;
        }

        if (value3 < 0.0F) {
            value3 = 0.0F;
        }
        if (value3 > 1.0F) {
            value3 = 1.0F;
        }
        // Alpha gets 10 bits here instead of 8: 1.0 gives 1023 and 0.5 gives 0.5 * 1023 + 0.5 =
        // 512.
        int scaledAlpha = (int) ((value3 * 1023.0f) + 0.5f);

        // From high to low: red half in bits 48-63, green in 32-47, blue in 16-31, alpha in 6-15
        // and id in 0-5. Masking each short with 0xffff stops sign extension, so a negative half
        // such as -1.0 (0xBC00) cannot set the bits above its own field.
        long packed = colorSpaceId & 0x3fL
                | ((halfValues[0] & 0xffffL) << 48
                | (halfValues[1] & 0xffffL) << 32
                | (halfValues[2] & 0xffffL) << 16
                | (scaledAlpha & 0x3ffL) << 6);
        return Color2.checkAndPackUlongColor(UnsignedMath.toUnsignedLong(packed));
    }

    /**
     * Places the ARGB int as given into the upper 32 bits, the same form that packColor's sRGB
     * branch produces.
     */
    public static final long packSrgbInt(int color) {
        return Color2.checkAndPackUlongColor(UnsignedMath.toUnsignedLong(UnsignedMath.toUnsignedLong(color) << 32));
    }

    public static final long packRgbaBytes(int r, int g, int b, int a) {
        // Each argument is masked to its low byte, so out-of-range input wraps: r = 300 becomes
        // 44, and -1 becomes 255.
        int unsignedA = (a & 0xff) << 24;
        int unsignedG = (g & 0xff) << 8;
        int unsignedB = (b & 0xff);
        int unsignedR = (r & 0xff) << 16;
        int byteColor = unsignedA | unsignedG | unsignedB | unsignedR;
        return packSrgbInt(byteColor);
    }

    public static final long fromArgb(long raw) {
        // The shift keeps only the low 32 bits of raw; any upper bits are lost.
        return Color2.checkAndPackUlongColor(UnsignedMath.toUnsignedLong(raw << 32));
    }

    public static long packRgbaBytesDefault(int r, int g, int b, int a, int mask, Object any) {
        // If bit value 8 is set in mask, a becomes 255 whatever was passed; other mask bits and
        // any do not change the result.
        if ((mask & 8) != 0) {
            a = 255;
        }
        return packRgbaBytes(r, g, b, a);
    }



    /**
     * Neither branch clamps red, green or blue: the sRGB branch rounds 255 times each value, and
     * the other branch converts red, green and blue to half-floats as given, clamping only alpha.
     */
    public static final long packHalfColor(float red, float green, float blue, float alpha, ColorSpace bitmapConfig) {
        // Check if the color is sRGB
        if (bitmapConfig.isSrgb()) {
            // Round-convert RGB and alpha values to 8-bit integers
            int normAlpha = (int)((float)255 * alpha + 0.5F);
            int normRed = (int)((float)255 * red + 0.5F);
            int normGreen = (int)((float)255 * green + 0.5F);
            int normBlue = (int)((float)255 * blue + 0.5F);

            // Pack ARGB into a single int
            int packedJT = (normAlpha << 24) | (normRed << 16) | (normGreen << 8) | normBlue;

            // Move the int into the upper half of the long
            long unsignedLl = UnsignedMath.toUnsignedLong(UnsignedMath.toUnsignedLong(packedJT) << 32);
            return Color2.checkAndPackUlongColor(unsignedLl);
        }

        // Precompute half-float conversions and store them in an array for component values
        short[] halfValues = new short[3];  // Array to hold the half-float values
        float[] componentValues = new float[] { red, green, blue };  // Component values (RGB)

        // Convert each component to half-float
        for (int i = 0; i < 3; i++) {
            // Convert the decimal value (float) to bits
            float channelVal = componentValues[i];
            // These steps are the same as packColor's half conversion under other local names:
            // component1 is the sign, component5 the exponent and component4 the mantissa.
            int threshold = Float.floatToRawIntBits(channelVal);
            int component2 = 8388608;  // Implicit leading mantissa bit
            int component3 = 31;  // Exponent of infinity and NaN
            int bits = 49;  // Exponent written on overflow
            int component1 = threshold >>> 31;

            int component5 = (threshold >>> 23) & 255;
            int component4 = 8388607 & threshold;  // Mantissa bits

            int finalHalfValue;

            // Infinity or NaN
            if (component5 == 255) {
                int component6 = (component4 != 0) ? 512 : 0;
                int finalValue = (component3 << 10) | (component1 << 15);
                finalHalfValue = finalValue | component6;
            } else {
                // Handle smaller/larger values
                component5 -= 112;
                if (component5 >= 31) {
                    finalHalfValue = (bits << 10) | (component1 << 15);
                } else if (component5 <= 0) {
                    int finalValue1 = 0;
                    if (component5 >= -10) {
                        int component7 = (component4 | component2) >> (1 - component5);
                        if ((component7 & 4096) != 0) {
                            component7 += 8192;
                        }
                        finalValue1 = component7 >> 13;
                    }
                    finalHalfValue = (component1 << 15) | finalValue1;
                } else {
                    int component8 = component4 >> 13;
                    int component9 = threshold & 4096;
                    if (component9 != 0) {
                        int finalValue = (component5 << 10) | component8;
                        int finalValue1 = finalValue + 1;
                        finalHalfValue = (component1 << 15) | finalValue1;
                    } else {
                        finalHalfValue = (component1 << 15) | (component5 << 10) | component8;
                    }
                }
            }

            // Store the half-float bits
            halfValues[i] = (short) finalHalfValue;
        }

        // Extract the half values from the array
        short halfRed = halfValues[0];
        short halfGreen = halfValues[1];
        short halfBlue = halfValues[2];

        // Now process the alpha value (which wasn't converted to half-float)
        // Clamp alpha between 0f and 1f
        float clampedAlpha = Math.max(0f, Math.min(alpha, 1f));

        // Scale the alpha to fit in 10 bits (1023 maximum)
        int scaledAlpha = (int)(clampedAlpha * 1023 + 0.5f);

        // Mask the alpha to ensure it fits in 10 bits
        int maskedAlpha = scaledAlpha & (1 << 10) - 1;  // 10 bits mask

        // Pack everything into a long value
        long finalPackedValue = ((long)halfRed & 65535) << 48 |
                ((long)halfGreen & 65535) << 32 |
                ((long)halfBlue & 65535) << 16 |
                ((long)maskedAlpha & 1023) << 6 |
                ((long)bitmapConfig.getId() & (1<<6)-1);
        // The field positions are the same as packColor's non-sRGB layout, with the id masked to 6
        // bits inline.
        long converted = Color2.checkAndPackUlongColor(UnsignedMath.toUnsignedLong(finalPackedValue));

        // Return the packed color value
        return converted;
    }
    
    /**
     * Composites color over background with source-over and returns the result in the background's
     * color space.
     */
    public static final long blendOver(long color, long background) {
        // Convert the color to the color space of the background
        long convertedColor = Color2.convert(color, Color2.getColorSpace(background));

        // Extract alpha components
        float alpha2 = Color2.getAlpha(background);
        float alpha1 = Color2.getAlpha(convertedColor);

        // Compute the blended alpha
        float alpha = alpha2 * (1.0f - alpha1) + alpha1;

        // Compute the blended red component
        float red1 = Color2.getRed(convertedColor);
        float red2 = Color2.getRed(background);
        // Each channel is the alpha-weighted mix divided by the output alpha, and a zero output
        // alpha gives 0 instead of a division by zero. For example, a color with alpha 0.5 over an
        // opaque background gives alpha 1 * 0.5 + 0.5 = 1 and red 0.5 * red1 + 0.5 * red2.
        float red = (alpha == 0.0f) ? 0.0f : (red1 * alpha1 + red2 * alpha2 * (1.0f - alpha1)) / alpha;

        // Compute the blended green component
        float green1 = Color2.getGreen(convertedColor);
        float green2 = Color2.getGreen(background);
        float green = (alpha == 0.0f) ? 0.0f : (green1 * alpha1 + green2 * alpha2 * (1.0f - alpha1)) / alpha;

        // Compute the blended blue component
        float blue1 = Color2.getBlue(convertedColor);
        float blue2 = Color2.getBlue(background);
        float blue = (alpha == 0.0f) ? 0.0f : (blue1 * alpha1 + blue2 * alpha2 * (1.0f - alpha1)) / alpha;

        // Pack the final color
        return packHalfColor(red, green, blue, alpha, Color2.getColorSpace(background));
    }

    public static final long interpolateColors(long start, long end, float fraction) {
        // Interpolation runs in the space from getOklab, and the result is converted to end's
        // space, so start's space affects only the input values.
        ColorSpace colorSpace = ColorSpaces.companion.getOklab();
        long convertedStart = Color2.convert(start, colorSpace);
        long convertedEnd = Color2.convert(end, colorSpace);
        float convertedStartA = Color2.getAlpha(convertedStart);
        float convertedStartR = Color2.getRed(convertedStart);
        float convertedStartG = Color2.getGreen(convertedStart);
        float convertedStartB = Color2.getBlue(convertedStart);
        float convertedEndA = Color2.getAlpha(convertedEnd);
        float convertedEndR = Color2.getRed(convertedEnd);
        float convertedEndG = Color2.getGreen(convertedEnd);
        float convertedEndB = Color2.getBlue(convertedEnd);
        float normalizedFraction = fraction;
        // Clamping the fraction makes 1.5 act as 1 and -0.2 act as 0.
        if (fraction < 0.0f) {
            normalizedFraction = 0.0F;
        } else if (fraction > 1.0f) {
            normalizedFraction = 1.0F;
        }
        float lerpedAlpha = DecorationMath.lerp(convertedStartA, convertedEndA, normalizedFraction);
        float lerpedR = DecorationMath.lerp(convertedStartR, convertedEndR, normalizedFraction);
        float lerpedG = DecorationMath.lerp(convertedStartG, convertedEndG, normalizedFraction);
        float lerpedB = DecorationMath.lerp(convertedStartB, convertedEndB, normalizedFraction);
        return Color2.convert(packHalfColor(lerpedR, lerpedG, lerpedB, lerpedAlpha, colorSpace), Color2.getColorSpace(end));
    }

    public static final int toArgbInt(long color) {
        // Converting to the getSrgb space first means the upper 32 bits hold an ARGB int in the
        // form the sRGB branches pack.
        long convertedColor = Color2.convert(color, ColorSpaces.companion.getSrgb());
        return (int) UnsignedMath.toUnsignedLong(convertedColor >>> 32);
    }

    /** A color long in an RGB space of the color conversions (see unnamed.ColorSpace). */
    public static final long packl(float red, float green, float blue, float alpha, unnamed.ColorSpace colorSpace) {
        // Unwraps the wrapper with getPlatform so that packHalfColor can call isSrgb and getId on
        // the platform object.
        return packHalfColor(red, green, blue, alpha, colorSpace.getPlatform());
    }
}
