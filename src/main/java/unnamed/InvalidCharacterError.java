/*
 * Credential DOM error for an invalid character, identified by the type string it hands to
 * DomError, with an empty Companion holder.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

/// Credential error for an invalid character
public final class InvalidCharacterError extends DomError {

    public static final CompanionFactory Companion = new CompanionFactory((DefaultConstructorMarker) null);

    public InvalidCharacterError() {
        super("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR");
    }

    public static final class  CompanionFactory {
        public CompanionFactory() {
        }

        /**
         * Takes a DefaultConstructorMarker that is ignored and delegates to the no-argument
         * constructor.
         */
        public CompanionFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
