package unnamed;

import android.content.Context;

public abstract class ComponentProvider2 {

    public static AppComponent instance;

    /**
     * Builds the component once. Later calls return the same component and ignore their context
     * argument.
     */
    public static synchronized AppComponent getInstance(Context context) {
        if (instance == null) {
            AppComponentBuilder builder = new AppComponentBuilder(null);
            builder.contextModule(new ContextModule(AppContext.from(context)));
            instance = builder.build();
        }

        return instance;
    }
}
