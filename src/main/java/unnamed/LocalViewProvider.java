package unnamed;

import kotlin.KotlinNothingValueException;
import android.view.View;

public final class LocalViewProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalViewProvider INSTANCE = new LocalViewProvider();

    public LocalViewProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final View invoke() {
        CompositionLocals.throwMissingLocal("LocalView");
        throw new KotlinNothingValueException();
    }
}
