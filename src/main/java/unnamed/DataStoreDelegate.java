/*
 * Property delegate that lazily builds one DataStore per delegate instance, on first access, from
 * the Context it is read on. getValue hands off to getOrCreateStore, which uses double-checked
 * locking on lock. It calls the migrations function with the application context and passes a
 * StoreFileProvider that reads fileName back from this delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.core.DataStore;
import android.content.Context;

import java.util.List;

public final class DataStoreDelegate implements ReadOnlyProperty {
    /**
     * Volatile so that a store published under lock is visible to the unlocked first read in
     * getOrCreateStore.
     */
    public volatile DataStore instance;
    public final String fileName;
    public final Function1 migrations;
    public final Object lock = new Object();
    public final CoroutineScope scope;
    public final ReplaceFileCorruptionHandler serializer;

    public DataStoreDelegate(String fileName, ReplaceFileCorruptionHandler serializer, Function1 produceMigrations, CoroutineScope scope) {
        this.fileName = fileName;
        this.serializer = serializer;
        this.migrations = produceMigrations;
        this.scope = scope;
    }

    // accessor used by StoreFileProvider
    public static final String getFileName(DataStoreDelegate delegate) {
        return delegate.fileName;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        // thisRef must be a Context; any other receiver fails the cast.
        return this.getOrCreateStore((Context) thisRef, property);
    }

    public DataStore getOrCreateStore(Context context, KProperty property) {
        DataStore dataStore = this.instance;
        if (dataStore == null) {
            synchronized (this.lock) {
                // Checked again inside the lock, so threads that race past the first null check
                // build the store only once.
                if (this.instance == null) {
                    // Migrations and the file provider receive the application context, not
                    // thisRef itself.
                    Context applicationContext = context.getApplicationContext();
                    PreferencesStoreFactory preferencesStoreFactory = PreferencesStoreFactory.INSTANCE;
                    ReplaceFileCorruptionHandler serializer = this.serializer;
                    Function1 migrations = this.migrations;
                    this.instance = preferencesStoreFactory.createStore(serializer, (List) migrations.invoke(applicationContext), this.scope, new StoreFileProvider(applicationContext, this));
                }
                dataStore = this.instance;
            }
        }
        return dataStore;
    }

}
