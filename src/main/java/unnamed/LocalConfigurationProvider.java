package unnamed;

import kotlin.KotlinNothingValueException;
import android.content.res.Configuration;

public final class LocalConfigurationProvider extends LambdaBase implements CoroutineBlock {
    public static final LocalConfigurationProvider INSTANCE = new LocalConfigurationProvider();

    public LocalConfigurationProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final Configuration invoke() {
        CompositionLocals.throwMissingLocal("LocalConfiguration");
        throw new KotlinNothingValueException();
    }
}
