/*
 * Invoking it always throws IllegalStateException naming LocalConfiguration; the
 * KotlinNothingValueException after that call is never reached and only satisfies the
 * Configuration return type.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.KotlinNothingValueException;
import android.content.res.Configuration;

public final class LocalConfigurationProvider extends Lambda implements Function0 {
    public static final LocalConfigurationProvider INSTANCE = new LocalConfigurationProvider();

    public LocalConfigurationProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Configuration invoke() {
        CompositionLocals.throwMissingLocal("LocalConfiguration");
        throw new KotlinNothingValueException();
    }
}
