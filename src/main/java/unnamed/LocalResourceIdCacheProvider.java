/*
 * Invoking it always throws IllegalStateException naming LocalResourceIdCache; the following throw
 * is never reached and only satisfies the ResourceIdCache return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.res.ResourceIdCache;
import kotlin.KotlinNothingValueException;

public final class LocalResourceIdCacheProvider extends Lambda implements Function0 {
    public static final LocalResourceIdCacheProvider INSTANCE = new LocalResourceIdCacheProvider();

    public LocalResourceIdCacheProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ResourceIdCache invoke() {
        CompositionLocals.throwMissingLocal("LocalResourceIdCache");
        throw new KotlinNothingValueException();
    }
}
