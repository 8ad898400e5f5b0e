package unnamed;

<<<<<<< HEAD
import androidx.compose.ui.res.ImageVectorCache;
=======
import kotlin.KotlinNothingValueException;
>>>>>>> part/core

public final class LocalImageVectorCacheProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalImageVectorCacheProvider INSTANCE = new LocalImageVectorCacheProvider();

    public LocalImageVectorCacheProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final ImageVectorCache invoke() {
        CompositionLocals.throwMissingLocal("LocalImageVectorCache");
<<<<<<< HEAD
        throw new kotlin.KotlinNothingValueException();
=======
        throw new KotlinNothingValueException();
>>>>>>> part/core
    }
}
