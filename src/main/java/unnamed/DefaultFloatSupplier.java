/*
 * Singleton no-argument Kotlin function that always returns 0.0f; WeightComparator uses it as the
 * fallback index for its second item.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFloatSupplier extends Lambda implements Function0 {
    public static final DefaultFloatSupplier instance = new DefaultFloatSupplier();

    public DefaultFloatSupplier() {
        super(0);
    }

    @Override
    public final Float invoke() {
        return 0.0F;
    }
}
