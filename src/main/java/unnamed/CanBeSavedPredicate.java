/*
 * Singleton one-argument Kotlin function that tells whether a value can be saved, by delegating to
 * SaveableStateUtils.canBeSaved.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CanBeSavedPredicate extends Lambda implements Function1 {
    public static final CanBeSavedPredicate instance = new CanBeSavedPredicate();

    public CanBeSavedPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(Object value) {
        return SaveableStateUtils.canBeSaved(value);
    }
}
