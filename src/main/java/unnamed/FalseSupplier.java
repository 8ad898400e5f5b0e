/*
 * Singleton no-argument Kotlin function returning false; NodeOrdering uses it as the default when
 * an item's config lacks the group key.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda implements Function0 {
    public static final FalseSupplier instance = new FalseSupplier();

    public FalseSupplier() {
        super(0);
    }

    @Override
    public final Boolean invoke() {
        return false;
    }
}
