/*
 * Creates file-backed preference DataStores. createStore builds a FileStorage from the preferences
 * serializer, a single-process coordinator for the file, and a PreferencesFileProvider that checks
 * the file's extension. It then hands that storage to createStoreWith, which creates the store via
 * DataStoreFactory and wraps it in PreferenceDataStore.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.io.File;
import androidx.datastore.core.InterProcessCoordinator_jvmKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.datastore.preferences.core.PreferencesFileSerializer;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.core.Storage;
import androidx.datastore.core.FileStorage;
import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.core.DataStore;
import java.util.List;

public final class PreferencesStoreFactory {
    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    public final DataStore createStore(ReplaceFileCorruptionHandler corruptionHandler, List migrations, CoroutineScope scope, Function0 produceFile) {
        // produceFile is not called here; PreferencesFileProvider only stores it and calls it each
        // time FileStorage invokes the provider.
        DataStore store = createStoreWith(new FileStorage(PreferencesFileSerializer.INSTANCE, file -> InterProcessCoordinator_jvmKt.createSingleProcessCoordinator((File) file), new PreferencesFileProvider(produceFile)), corruptionHandler, migrations, scope);
        return new PreferenceDataStore(store);
    }

    /**
     * Usable directly with any Storage, skipping the file and extension handling of createStore.
     */
    public final DataStore createStoreWith(Storage storage, ReplaceFileCorruptionHandler corruptionHandler, List migrations, CoroutineScope scope) {
        return new PreferenceDataStore(DataStoreFactory.INSTANCE.create(storage, corruptionHandler, migrations, scope));
    }
}
