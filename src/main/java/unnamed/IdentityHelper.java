/*
 * Offers a static identity that returns its int argument unchanged, and an empty Companion whose
 * marker constructor delegates to the no-argument one.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class IdentityHelper {
    public static final Companion Companion = new Companion(null);

    public static final int identity(int i) {
        return i;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
