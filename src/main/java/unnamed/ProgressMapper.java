/*
 * Copies the pairs into two parallel float arrays. map searches source to target and mapBack runs
 * the same search with the arrays swapped. linearMap finds the segment from point i to the next
 * one, the last point pairing with the first, that holds x. Distances are taken mod 1, so a
 * segment may cross 1, and x is placed on the matching target segment in proportion.
 */
package unnamed;

import kotlin.Pair;

/**
 * Maps progress along one outline to progress along another, given matching points (source
 * progress, target progress) in order. Between points it interpolates linearly, wrapping around
 * at 1.
 */
public final class ProgressMapper {
    private final float[] sourceValues;
    private final float[] targetValues;

    public ProgressMapper(Pair[] mappings) {
        this.sourceValues = new float[mappings.length];
        this.targetValues = new float[mappings.length];
        for (int i = 0; i < mappings.length; i++) {
            // Each pair's values must be Numbers; anything else throws ClassCastException.
            this.sourceValues[i] = ((Number) mappings[i].getFirst()).floatValue();
            this.targetValues[i] = ((Number) mappings[i].getSecond()).floatValue();
        }
    }

    public final float map(float x) {
        return linearMap(this.sourceValues, this.targetValues, x);
    }

    public final float mapBack(float x) {
        return linearMap(this.targetValues, this.sourceValues, x);
    }

    private static float linearMap(float[] from, float[] to, float x) {
        int n = from.length;
        // With no points, x is returned unchanged.
        if (n == 0) {
            return x;
        }
        for (int i = 0; i < n; i++) {
            int next = (i + 1) % n;
            float start = from[i];
            float end = from[next];
            float span = positiveModulo(end - start, 1.0f);
            // A zero span, from equal points such as a single pair, counts as a full turn, so the
            // division below never divides by zero.
            if (span == 0.0f) {
                span = 1.0f;
            }
            float offset = positiveModulo(x - start, 1.0f);
            if (offset <= span) {
                float targetSpan = positiveModulo(to[next] - to[i], 1.0f);
                // For one pair (0.2, 0.5), both spans become 1, so x = 0.3 gives offset 0.1 and
                // maps to 0.5 + 0.1 = 0.6.
                if (targetSpan == 0.0f && n == 1) {
                    targetSpan = 1.0f;
                }
                return positiveModulo(to[i] + targetSpan * (offset / span), 1.0f);
            }
        }
        return x;
    }

    private static float positiveModulo(float value, float modulus) {
        // Java's % keeps the sign of the dividend, so adding the modulus and applying % again maps
        // -0.25 to 0.75.
        return ((value % modulus) + modulus) % modulus;
    }
}
