/*
 * Keeps one eagerly created factory instance and builds a new DefaultContextComponent on every
 * create call, caching nothing.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory {

    public static final ContextFactory instance;

    public static final ContextComponent create(Context context) {
        return new DefaultContextComponent(context);
    }

    static {
        ContextFactory contextFactory = new ContextFactory();
        instance = contextFactory;
    }
}
