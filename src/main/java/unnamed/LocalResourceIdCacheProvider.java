package unnamed;

import androidx.compose.ui.res.ResourceIdCache;
import kotlin.KotlinNothingValueException;

public final class LocalResourceIdCacheProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalResourceIdCacheProvider INSTANCE = new LocalResourceIdCacheProvider();

    public LocalResourceIdCacheProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final ResourceIdCache invoke() {
        CompositionLocals.throwMissingLocal("LocalResourceIdCache");
        throw new KotlinNothingValueException();
    }
}
