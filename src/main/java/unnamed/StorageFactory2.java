/*
 * Builds a new PackStorage on each create() call from seven injected providers. Most are resolved
 * with get() and cast to their expected types. The key provider is only wrapped, and the context
 * is read straight from the ContextModule. The storage location is derived from the optional file
 * name and the app's external files directory, and then every dependency goes to the PackStorage
 * constructor.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

import java.io.File;

public final class StorageFactory2 implements StateFactory {
    public final Provider fileNameProvider;
    public final Provider storageProvider;
    public final Provider dataProvider;
    public final Provider contextProvider;
    public final Provider clockProvider;
    public final Provider keyProvider;
    public final Provider sdkProvider;

    public StorageFactory2(Provider fileNameProvider,
                           Provider storageProvider, Provider dataProvider, Provider contextProvider,
                           Provider clockProvider, Provider keyProvider, Provider sdkProvider) {
        this.fileNameProvider = fileNameProvider;
        this.storageProvider = storageProvider;
        this.dataProvider = dataProvider;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.keyProvider = keyProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public final Object create() {
        String fileName = (String) fileNameProvider.get();
        PackStateStore body = (PackStateStore) storageProvider.get();
        TransferTracker dataProvider = (TransferTracker) this.dataProvider.get();
        // contextProvider is cast to ContextModule and read directly, not through get(); any other
        // Provider fails with ClassCastException.
        Context context = ((ContextModule) contextProvider).getContext();
        StorageClock clockProvider = (StorageClock) this.clockProvider.get();
        // The key provider is not called here; ScopedProvider wraps it and hands it to
        // ChunkSource.
        ChunkSource chunkSource = ChunkSource.of(ScopedProvider.of(this.keyProvider));
        Metadata su = (Metadata) sdkProvider.get();
        Object state = PackStorage.STATE;

        File storageFile;
        // A null file name makes the external files directory itself the storage file; otherwise
        // the name is resolved inside it, so "state.bin" becomes a file of that name in that
        // directory.
        if (fileName != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            storageFile = new File(externalFilesDir, fileName);
        } else {
            storageFile = context.getExternalFilesDir(null);
        }
        return new PackStorage(storageFile, body, dataProvider, context, clockProvider, chunkSource, su);
    }
}
