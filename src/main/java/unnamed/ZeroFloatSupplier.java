/*
 * Singleton no-argument Kotlin function that always returns 0.0f; WeightComparator uses it as the
 * default index for its first item.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZeroFloatSupplier extends Lambda implements Function0 {
    public static final ZeroFloatSupplier instance = new ZeroFloatSupplier();

    public ZeroFloatSupplier() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return 0.0F;
    }
}
