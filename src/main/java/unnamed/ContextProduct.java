package unnamed;

import android.content.Context;

/** Registry of the logging backends known in the application's context. */
public final class ContextProduct {
    public final Context context;
    public final ConfigSource config;

    public ContextProduct(Context context, ConfigSource config) {
        this.context = context;
        this.config = config;
    }
}
