/*
 * Computes the value of the resources local from a composer by consuming the configuration local
 * and then returning the Resources of the consumed context.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.content.res.Resources;

public final class LocalResourcesProvider extends Lambda implements Function1 {
    public static final LocalResourcesProvider INSTANCE = new LocalResourcesProvider();

    public LocalResourcesProvider() {
        super(1);
    }

    public final Resources resources(ComposerHandle composer) {
        // read the configuration so that a change of it recomputes the resources
        composer.consume(CompositionLocals.getLocalConfiguration());
        return ((Context) composer.consume(CompositionLocals.getLocalContext())).getResources();
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object composer) {
        // The untyped Function1 entry casts its argument to ComposerHandle, so an argument of any
        // other type throws ClassCastException.
        return resources((ComposerHandle) composer);
    }
}
