/*
 * Invoking it always throws IllegalStateException naming LocalContext; the following throw is
 * never reached and only satisfies the Context return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.KotlinNothingValueException;
import android.content.Context;

public final class LocalContextProvider extends Lambda implements Function0 {
    public static final LocalContextProvider INSTANCE = new LocalContextProvider();

    public LocalContextProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Context invoke() {
        CompositionLocals.throwMissingLocal("LocalContext");
        throw new KotlinNothingValueException();
    }
}
