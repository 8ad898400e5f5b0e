/*
 * Abstract holder for a non-null Function1 that is set once in the constructor and exposed as a
 * public final field.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.annotation.NonNull;

public abstract class BackendHolder {

    @NonNull
    public final Function1 backend;

    public BackendHolder(@NonNull final Function1 backend) {
        this.backend = backend;
    }
}
