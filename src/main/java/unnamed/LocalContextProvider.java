package unnamed;

import kotlin.KotlinNothingValueException;
import android.content.Context;

public final class LocalContextProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalContextProvider INSTANCE = new LocalContextProvider();

    public LocalContextProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final Context invoke() {
        CompositionLocals.throwMissingLocal("LocalContext");
        throw new KotlinNothingValueException();
    }
}
