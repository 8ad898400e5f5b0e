package unnamed;

/**
 * The type must be non-empty; the constructor rejects an empty type.
 */
public abstract class CredentialType extends CredentialError {
    public static final CredentialType.CredentialTypeCompanion companion = new CredentialType.CredentialTypeCompanion((DefaultConstructorMarker) null);
    public final String type;

    public CredentialType(String type, CharSequence message) {
        super(type, message);
        this.type = type;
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
         * Types with the DOM-exception prefix go to DomExceptionCredentialType. Any other type, or
         * an InvalidResponseException from that path, falls back to ContentType with the raw data.
         */
        public final CredentialError create(String type, String data) {
            try {
                if (StringUtils.startsWith(type, "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false, 2, (Object) null)) {
                    return DomExceptionCredentialType.companion.create(type, data);
                }
                throw new InvalidResponseException();
            } catch (InvalidResponseException e) {
                return new ContentType(type, data);
            }
        }

        public CredentialTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
