/*
 * A Kotlin function reference to a two-argument integer min that returns the smaller of its
 * arguments.
 */
package unnamed;

public final class MinIntFunctionB extends kotlin.jvm.internal.FunctionReferenceImpl implements TwoArgFunction {

    public static final MinIntFunctionB INSTANCE = new MinIntFunctionB();

    public MinIntFunctionB() {
        super(2, MathFunctions.class, "min", "min(II)I", 1);
    }

    public final Integer minOf(int first, int second) {
        return Math.min(first, second);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Both arguments are cast to Number and truncated to int. For example, 7L and 3.5 give
        // min(7, 3) = 3.
        return this.minOf(((Number) p1).intValue(), ((Number) p2).intValue());
    }
}
