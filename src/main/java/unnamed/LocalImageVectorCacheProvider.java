/*
 * Invoking it always throws IllegalStateException naming LocalImageVectorCache; the following
 * throw is never reached and only satisfies the ImageVectorCache return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.ui.res.ImageVectorCache;
import kotlin.KotlinNothingValueException;

public final class LocalImageVectorCacheProvider extends Lambda implements Function0 {
    public static final LocalImageVectorCacheProvider INSTANCE = new LocalImageVectorCacheProvider();

    public LocalImageVectorCacheProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ImageVectorCache invoke() {
        CompositionLocals.throwMissingLocal("LocalImageVectorCache");
        throw new KotlinNothingValueException();
    }
}
