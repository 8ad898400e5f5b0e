/*
 * Wraps a CredentialOption; the Companion's fromBundle rebuilds one from a Bundle carrying the
 * credential type and data extras, returning null when either is missing.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Bundle;
import androidx.credentials.CredentialOption;
import java.util.Collections;

public final class CredentialWrapper {
    public static final Companion Companion = new Companion(null);
    public final CredentialOption credential;

    public CredentialWrapper(CredentialOption option) {
        // getClass() here only forces a NullPointerException for a null option.
        option.getClass();
        this.credential = option;
    }

    public final CredentialOption getCredential() {
        return this.credential;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is unused; this overload just delegates to the no-argument
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CredentialWrapper fromBundle(Bundle data) {
            // Same null check for the bundle, so a null argument throws rather than returning
            // null.
            data.getClass();
            String type = data.getString("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_TYPE");
            if (type == null) {
                return null;
            }
            Bundle credentialData = data.getBundle("androidx.credentials.provider.extra.EXTRA_CREDENTIAL_DATA");
            if (credentialData == null) {
                return null;
            }
            // The type string and data bundle are passed unchanged to CredentialOption's factory, the data also as candidate query data.
            return new CredentialWrapper(CredentialOption.Companion.createFrom(type, credentialData, credentialData, false, Collections.emptySet()));
        }
    }
}
