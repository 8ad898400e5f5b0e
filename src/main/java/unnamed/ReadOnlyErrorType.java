/*
 * DOM error type whose type string is "androidx.credentials.TYPE_READ_ONLY_ERROR". Its companion
 * object holds no state.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

public final class ReadOnlyErrorType extends DomError {
    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        /**
         * Delegates to the no-argument constructor; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    public ReadOnlyErrorType() {
        super("androidx.credentials.TYPE_READ_ONLY_ERROR");
    }
}
