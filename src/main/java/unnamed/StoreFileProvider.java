/*
 * Zero-argument function that gives the preferences DataStore file for the owning delegate's file
 * name, resolved against the stored context.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import android.content.Context;

import java.io.File;

public final class StoreFileProvider extends Lambda implements Function0 {
    public final DataStoreDelegate owner;
    public final Context context;

    public StoreFileProvider(Context context, DataStoreDelegate owner) {
        // Arity 0 matches Function0.
        super(0);
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final File invoke() {
        Context context = this.context;
        // The file name is read from the owner on each invoke, not copied at construction.
        return PreferenceDataStoreFile.preferencesDataStoreFile(context, DataStoreDelegate.getFileName(this.owner));
    }
}
