package unnamed;

import java.util.List;

public final class PreferencesStoreFactory {
    public static final PreferencesStoreFactory INSTANCE = new PreferencesStoreFactory();

    /**
     * File storage gets its file through PreferencesFileProvider, so a wrong extension fails only
     * when the file is first requested.
     */
    public final DataStore createStore(CorruptionHandler corruptionHandler, List migrations, CoroutineScope scope, CoroutineBlock produceFile) {
        DataStore store = createStoreWith(new FileStorage(PreferencesSerializer.INSTANCE, null, new PreferencesFileProvider(produceFile), 2, null), corruptionHandler, migrations, scope);
        return new PreferenceDataStore(store);
    }

    public final DataStore createStoreWith(ScopeProvider storage, CorruptionHandler corruptionHandler, List migrations, CoroutineScope scope) {
        return new PreferenceDataStore(DataStoreFactory.INSTANCE.create(storage, corruptionHandler, migrations, scope));
    }
}
