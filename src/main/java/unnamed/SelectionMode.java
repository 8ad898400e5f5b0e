/*
 * Int-backed selection-mode constants, reachable statically or through the companion, compared
 * with plain int equality.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SelectionMode {
    public static final int defaultValue;
    public static final int alternateValue;
    public static final SelectionMode.SelectionModeCompanion companion;

    static {
        // identity returns its argument unchanged, so defaultValue is 0 and alternateValue is 1.
        int i = identity(0);
        companion = new SelectionMode.SelectionModeCompanion(null);
        defaultValue = i;
        alternateValue = identity(1);
    }

    public static final int getDefault() {
        return defaultValue;
    }

    public static final int getAlternate() {
        return alternateValue;
    }

    public static int identity(int i) {
        return i;
    }

    /**
     * Accepts any ints, not only the two constants.
     */
    public static final boolean areEqual(int first, int second) {
        return first == second;
    }

    public static final class SelectionModeCompanion {
        public SelectionModeCompanion() {
        }

        public final int getDefaultValue() {
            return SelectionMode.getDefault();
        }

        public final int getAlternateValue() {
            return SelectionMode.getAlternate();
        }

        public SelectionModeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
