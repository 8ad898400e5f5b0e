/*
 * Credential of the public-key type that holds an authentication response as a JSON string. The
 * string also travels in a Bundle under one fixed key: the single-argument constructor builds that
 * Bundle through FACTORY.toBundle, and fromBundle reads the key back to rebuild the credential.
 * Every constructor path ends in the two-argument constructor, which validates the JSON after
 * storing it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;
import androidx.credentials.Credential;
import androidx.credentials.internal.FrameworkClassParsingException;

public final class AuthenticationResponse extends Credential {
    public static final Factory FACTORY = new Factory(null);
    public final String authenticationResponseJson;

    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Bundle toBundle(String authenticationResponseJson) {
            // getClass() acts as a null check, so a null string throws NullPointerException before
            // any Bundle is created.
            authenticationResponseJson.getClass();
            Bundle bundle = new Bundle();
            bundle.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", authenticationResponseJson);
            return bundle;
        }

        /**
         * Any failure here, including a missing key or a non-JSON value, surfaces as FrameworkClassParsingException.
         */
        public final AuthenticationResponse fromBundle(Bundle bundle) throws FrameworkClassParsingException {
            bundle.getClass();
            try {
                String string = bundle.getString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON");
                // An absent key gives null, and that throw is caught just below and rethrown as a
                // fresh FrameworkClassParsingException.
                if (string != null) {
                    return new AuthenticationResponse(string, bundle, null);
                }
                throw new FrameworkClassParsingException();
            } catch (Exception exception) {
                throw new FrameworkClassParsingException();
            }
        }
    }

    public AuthenticationResponse(String authenticationResponseJson, Bundle bundle) {
        super("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", bundle);
        this.authenticationResponseJson = authenticationResponseJson;
        // Empty or invalid JSON stops construction, and fromBundle turns that failure into FrameworkClassParsingException.
        if (!JsonValidator.Companion.isValidJson(authenticationResponseJson)) {
            ArgumentChecks.throwIllegalArgument("authenticationResponseJson must not be empty, and must be a valid JSON");
            throw null;
        }
    }

    /**
     * The marker parameter only gives this constructor a distinct signature; it delegates
     * unchanged.
     */
    public AuthenticationResponse(String authenticationResponseJson, Bundle bundle, DefaultConstructorMarker defaultConstructorMarker) {
        this(authenticationResponseJson, bundle);
    }

    public AuthenticationResponse(String authenticationResponseJson) {
        // The Bundle is built from the raw string first, so the JSON check runs only after
        // toBundle has accepted it.
        this(authenticationResponseJson, FACTORY.toBundle(authenticationResponseJson));
    }
}
