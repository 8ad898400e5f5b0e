/*
 * Credential-creation exception for the interrupted case. It passes the fixed TYPE_INTERRUPTED
 * type string and the caller's message to CreateCredentialException. A static Companion is created
 * eagerly, and its marker constructor only delegates to the empty one.
 */
package unnamed;

import androidx.credentials.exceptions.CreateCredentialException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InterruptedCredentialException extends CreateCredentialException {

    public static final InterruptedCredentialException.Companion Companion = new InterruptedCredentialException.Companion(null);

    public InterruptedCredentialException(CharSequence errorMessage) {
        super("android.credentials.CreateCredentialException.TYPE_INTERRUPTED", errorMessage);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
