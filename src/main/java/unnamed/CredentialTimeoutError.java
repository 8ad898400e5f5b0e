/*
 * Defines the DomError for a credential timeout, built with the fixed type string
 * "androidx.credentials.TYPE_TIMEOUT_ERROR"; its Companion has no members, and both of its
 * constructors do nothing else.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

public final class CredentialTimeoutError extends DomError {
    public static final Companion Companion = new Companion(null);

    public CredentialTimeoutError() {
        super("androidx.credentials.TYPE_TIMEOUT_ERROR");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
