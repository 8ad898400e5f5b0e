/*
 * A DomError subtype whose only state is the fixed type string it passes to the superclass; its
 * Companion has no members beyond its constructors.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

public final class ConstraintErrorType extends DomError {

    public static final Companion Companion = new Companion(null);

    public ConstraintErrorType() {
        super("androidx.credentials.TYPE_CONSTRAINT_ERROR");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
