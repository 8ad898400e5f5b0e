package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class LocalResourcesProvider extends LambdaBase implements CalendarData {
    public static final LocalResourcesProvider INSTANCE = new LocalResourcesProvider();

    public LocalResourcesProvider() {
        super(1);
    }

    public final Resources resources(ComposerHandle composer) {
        // read the configuration so that a change of it recomputes the resources
        composer.consume(CompositionLocals.getLocalConfiguration());
        return ((Context) composer.consume(CompositionLocals.getLocalContext())).getResources();
    }

    @Override // unnamed.CalendarData
    public Object invoke(Object composer) {
        return resources((ComposerHandle) composer);
    }
}
