/*
 * Appends a WeightElement with the given weight and fill flag to modifier.
 */
package unnamed;

public final class WeightModifierFactory implements ModifierFactory {
    public static final WeightModifierFactory INSTANCE;

    @Override
    public BuilderBase create(
            BuilderBase modifier,
            float weight,
            boolean fill) {

        // The test is written as not greater than zero, so NaN goes to Checks.fail just as zero
        // and negative weights do.
        if (!(weight > 0.0)) {
            Checks.fail("invalid weight; must be greater than zero");
        }

        // Positive infinity is capped at Float.MAX_VALUE.
        return modifier.then(new WeightElement(MathUtils.coerceAtMost(weight, Float.MAX_VALUE), fill));
    }

    static {
        WeightModifierFactory instance = new WeightModifierFactory();
        INSTANCE = instance;
    }
}
