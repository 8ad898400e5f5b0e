/*
 * Supplies the Android context held by an AppContext. get, the Provider method, returns the same
 * context as getContext.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

/** Provides the application context to a component. */
public final class ContextModule implements Provider {
    public final AppContext appContext;

    public ContextModule(AppContext appContext) {
        this.appContext = appContext;
    }

    public Context getContext() {
        return appContext.getContext();
    }

    @Override
    public Object get() {
        return getContext();
    }
}
