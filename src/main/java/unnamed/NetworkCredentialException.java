/*
 * DomError for network failures, built with the fixed TYPE_NETWORK_ERROR type string and no
 * message. A static Companion is created eagerly, and its marker constructor only delegates to the
 * empty one.
 */
package unnamed;

import androidx.credentials.exceptions.domerrors.DomError;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkCredentialException extends DomError {

    public static final NetworkCredentialException.Companion Companion = new NetworkCredentialException.Companion(null);

    public NetworkCredentialException() {
        super("androidx.credentials.TYPE_NETWORK_ERROR");
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
