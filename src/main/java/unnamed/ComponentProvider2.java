/*
 * Builds one ContextComponent from the application context the first time it is asked for, and
 * returns that same instance on every later call.
 */
package unnamed;

import android.content.Context;

public abstract class ComponentProvider2 {

    public static ContextComponent instance;

    public static synchronized ContextComponent getInstance(Context context) {
        // The method is synchronized, so concurrent first calls cannot build two components.
        if (instance == null) {
            ContextBuilder builder = new ContextBuilder(null);
            builder.setContext(new ContextModule(AppContext.from(context)));
            instance = builder.build();
        }

        return instance;
    }
}
