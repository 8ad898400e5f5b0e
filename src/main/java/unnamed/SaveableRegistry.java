package unnamed;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry;

/**
 * The saved state registry of an owner (activity, fragment, view tree): state restored from a
 * previous instance by key, and the providers asked for their state when it is saved.
 */
public final class SaveableRegistry {
    public final SavedStateRegistry registry;

    public SaveableRegistry(SavedStateRegistry registry) {
        this.registry = registry;
    }

    /** The state restored for the key (only once), or null. */
    public final Bundle consumeState(String key) {
        return this.registry.consumeRestoredStateForKey(key);
    }

    /** The provider registered for the key, or null. */
    public final RegistryEntry getEntry(String key) {
        SavedStateRegistry.SavedStateProvider provider = this.registry.getSavedStateProvider(key);
        return provider == null ? null : provider::saveState;
    }

    /** Registers the provider; fails when one is registered for the key already. */
    public final void register(String key, RegistryEntry entry) {
        this.registry.registerSavedStateProvider(key, entry::save);
    }

    public final void unregister(String key) {
        this.registry.unregisterSavedStateProvider(key);
    }

    /** Gives the state to save. */
    public interface RegistryEntry {
        Bundle save();
    }
}
