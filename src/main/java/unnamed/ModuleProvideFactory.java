/*
 * Provider for a Clock: each get calls ProvidesModule.provideTouchTarget afresh and fails with the
 * given message if it returns null, while create always returns the one instance held in
 * InstanceHolder.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

public final class ModuleProvideFactory implements Provider {

    public static ModuleProvideFactory create() {
        return ModuleProvideFactory.InstanceHolder.getInstance();
    }

    public static Clock provideInstance() {
        return Checks.checkNotNull(ProvidesModule.provideTouchTarget(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Clock get() {
        return provideInstance();
    }

    /**
     * The static field is initialised when the holder class is first loaded, on its first use.
     */
    public abstract static class InstanceHolder {
        public static final ModuleProvideFactory instance = new ModuleProvideFactory();

        public static ModuleProvideFactory getInstance() {
            return instance;
        }
    }
}
