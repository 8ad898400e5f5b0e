/*
 * GetCredentialException whose type is fixed to the interrupted-type string, with only the message
 * supplied by the caller.
 */
package unnamed;

import androidx.credentials.exceptions.GetCredentialException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetCredentialInterruptedException extends GetCredentialException {
    public static final Companion Companion =
            new Companion(null);

    public GetCredentialInterruptedException(CharSequence errorMessage) {
        super("android.credentials.GetCredentialException.TYPE_INTERRUPTED", errorMessage);
    }

    /**
     * Holds no members; the marker constructor ignores its argument and delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
