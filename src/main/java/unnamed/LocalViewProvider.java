/*
 * Invoking it always throws IllegalStateException naming LocalView; the following throw is never
 * reached and only satisfies the View return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.KotlinNothingValueException;
import android.view.View;

public final class LocalViewProvider extends Lambda implements Function0 {
    public static final LocalViewProvider INSTANCE = new LocalViewProvider();

    public LocalViewProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final View invoke() {
        CompositionLocals.throwMissingLocal("LocalView");
        throw new KotlinNothingValueException();
    }
}
