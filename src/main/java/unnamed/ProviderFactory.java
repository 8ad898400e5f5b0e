/*
 * A javax.inject Provider for a datatransport Clock. It obtains the clock from DependencyModule
 * and passes it through a not-null check. create hands out one shared factory instance.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

public final class ProviderFactory implements Provider {
    @Override
    public Clock get() {
        return provideDependency();
    }

    public static ProviderFactory create() {
        return InstanceHolder.getInstance();
    }

    public static Clock provideDependency() {
        // Checks.checkNotNull receives the module's result together with a message about a null
        // return from a non-@Nullable @Provides method.
        return Checks.checkNotNull(DependencyModule.provideDependency(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public abstract static class InstanceHolder {
        /**
         * The nested holder creates the single instance once, when the holder class is
         * initialized.
         */
        public static final ProviderFactory INSTANCE = new ProviderFactory();

        public static ProviderFactory getInstance() {
            return INSTANCE;
        }
    }
}
