package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.CreateCredentialException;

/**
 * Exception for the credential error type 'androidx.credentials.TYPE_E2EE_UNAVAILABLE_EXCEPTION'.
 */
public final class E2eeUnavailableException extends CreateCredentialException {
    /**
     * Shared companion instance. The DefaultConstructorMarker constructor only delegates to the
     * no-argument one.
     */
    public static final E2eeUnavailableException.Companion Companion = new E2eeUnavailableException.Companion((DefaultConstructorMarker) null);

    /**
     * The type string is fixed; only the message varies.
     */
    public E2eeUnavailableException(CharSequence errorMessage) {
        super("androidx.credentials.TYPE_E2EE_UNAVAILABLE_EXCEPTION", errorMessage);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
