/*
 * Base credential-retrieval exception that keeps its type string and requires it to be non-empty,
 * with a shared companion that maps a type and data string to a concrete GetCredentialException.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.GetCredentialCustomException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException;
import androidx.credentials.internal.FrameworkClassParsingException;

public abstract class CredentialType extends GetCredentialException {
    /**
     * Shared factory instance; its create method needs no state.
     */
    public static final CredentialType.CredentialTypeCompanion companion = new CredentialType.CredentialTypeCompanion((DefaultConstructorMarker) null);
    public final String type;

    public CredentialType(String type, CharSequence message) {
        super(type, message);
        this.type = type;
        // The check reads getType() after super has run, so a subclass overriding getType decides
        // what is validated.
        if (!(getType().length() > 0)) {
            ArgumentChecks.throwIllegalArgument("type must not be empty");
            throw null;
        }
    }

    public String getType() {
        return this.type;
    }

    public static final class CredentialTypeCompanion {
        public CredentialTypeCompanion() {
        }

        /**
         * Types with the DOM-exception prefix go to GetPublicKeyCredentialDomException. Any other type, or
         * an FrameworkClassParsingException from that path, falls back to GetCredentialCustomException with the raw data.
         */
        public final GetCredentialException create(String type, String data) {
            try {
                // Case-sensitive prefix test, since the ignoreCase argument is false.
                if (StringUtils.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false, 2, (Object) null)) {
                    return GetPublicKeyCredentialDomException.Companion.createFrom(type, data);
                }
                // Non-matching types are thrown into the catch below so they share the
                // custom-exception path with parse failures from createFrom.
                throw new FrameworkClassParsingException();
            } catch (FrameworkClassParsingException e) {
                return new GetCredentialCustomException(type, data);
            }
        }

        public CredentialTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
