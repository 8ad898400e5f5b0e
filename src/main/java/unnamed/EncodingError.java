/*
 * A credential DomError whose type is always the fixed string
 * "androidx.credentials.TYPE_ENCODING_ERROR". The nested Companion holds no state, and its two
 * constructors produce the same empty object.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

public final class EncodingError extends DomError {
    public static final Companion Companion = new Companion(null);

    public EncodingError() {
        super("androidx.credentials.TYPE_ENCODING_ERROR");
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
