package unnamed;

<<<<<<< HEAD
import androidx.compose.ui.res.ResourceIdCache;
=======
import kotlin.KotlinNothingValueException;
>>>>>>> part/core

public final class LocalResourceIdCacheProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalResourceIdCacheProvider INSTANCE = new LocalResourceIdCacheProvider();

    public LocalResourceIdCacheProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final ResourceIdCache invoke() {
        CompositionLocals.throwMissingLocal("LocalResourceIdCache");
<<<<<<< HEAD
        throw new kotlin.KotlinNothingValueException();
=======
        throw new KotlinNothingValueException();
>>>>>>> part/core
    }
}
