/*
 * A DOM error from the androidx credentials library that carries the data-clone error type string;
 * its Companion holds no members.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.credentials.exceptions.domerrors.DomError;

public final class DataCloneException extends DomError {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public DataCloneException() {
        super("androidx.credentials.TYPE_DATA_CLONE_ERROR");
    }
}
