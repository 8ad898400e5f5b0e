/*
 * Credential-creation exception whose type string is fixed to the unsupported-create type and
 * whose message comes from the caller. A companion instance is built once, when the class is
 * initialised.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.CreateCredentialException;

/**
 * Thrown when creating a credential is not supported.
 */
public final class CreateCredentialUnsupportedException extends CreateCredentialException {
    public CreateCredentialUnsupportedException(CharSequence errorMessage) {
        // The fixed type string lets callers tell this failure apart when they match on the
        // exception's type.
        super("androidx.credentials.TYPE_CREATE_CREDENTIAL_UNSUPPORTED_EXCEPTION", errorMessage);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored; this just runs the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);
}
