/*
 * Holds a context for components. from() stores the application context when getApplicationContext
 * returns one, and otherwise the context it was given.
 */
package unnamed;

import android.content.Context;

/** The application's context, handed to the components built for it. */
public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public static AppContext from(Context context) {
        Context applicationContext = context.getApplicationContext();
        return new AppContext(applicationContext != null ? applicationContext : context);
    }

    public Context getContext() {
        return context;
    }
}
