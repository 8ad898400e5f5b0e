package unnamed;

import androidx.compose.ui.res.ImageVectorCache;
import kotlin.KotlinNothingValueException;

public final class LocalImageVectorCacheProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalImageVectorCacheProvider INSTANCE = new LocalImageVectorCacheProvider();

    public LocalImageVectorCacheProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final ImageVectorCache invoke() {
        CompositionLocals.throwMissingLocal("LocalImageVectorCache");
        throw new KotlinNothingValueException();
    }
}
