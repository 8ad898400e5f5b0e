/*
 * Exception for a provider configuration error; it passes a fixed type string and the caller's
 * message to ProviderException.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProviderConfigurationException extends ProviderException {
    public static final Companion Companion = new Companion(null);
    private static final String TYPE_PROVIDER_CONFIGURATION = "androidx.credentials.SignalCredentialStateException.TYPE_PROVIDER_CONFIGURATION";

    public static final class Companion {
        public Companion() {
        }

        /**
         * The DefaultConstructorMarker is ignored; this constructor just delegates to the
         * no-argument one.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ProviderConfigurationException(CharSequence errorMessage) {
        super(TYPE_PROVIDER_CONFIGURATION, errorMessage);
    }
}
