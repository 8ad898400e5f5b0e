package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Predicate form of SaveableStateUtils.canBeSaved, shared through the single instance.
 */
public final class CanBeSavedPredicate extends Lambda implements CalendarData {
    public static final CanBeSavedPredicate instance = new CanBeSavedPredicate();

    public CanBeSavedPredicate() {
        super(1);
    }

    @Override
    public final Boolean invoke(Object value) {
        return SaveableStateUtils.canBeSaved(value);
    }
}
