package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Each create() call reads every provider again and returns a new PackStorage.
 */
public final class StorageFactory2 implements StateFactory {
    public final ValueProvider3 fileNameProvider;
    public final ValueProvider3 storageProvider;
    public final ValueProvider3 dataProvider;
    public final ValueProvider3 contextProvider;
    public final ValueProvider3 clockProvider;
    public final ValueProvider3 keyProvider;
    public final ValueProvider3 sdkProvider;

    public StorageFactory2(ValueProvider3 fileNameProvider,
                           ValueProvider3 storageProvider, ValueProvider3 dataProvider, ValueProvider3 contextProvider,
                           ValueProvider3 clockProvider, ValueProvider3 keyProvider, ValueProvider3 sdkProvider) {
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
        // ValueProvider3 fails with ClassCastException.
        Context context = ((ContextModule) contextProvider).getContext();
        StorageClock clockProvider = (StorageClock) this.clockProvider.get();
        // keyProvider is wrapped here, not resolved through get().
        ChunkSource chunkSource = ChunkSource.of(TimestampSource.from(this.keyProvider));
        Metadata su = (Metadata) sdkProvider.get();
        Object state = PackStorage.STATE;

        File storageFile;
        // A null fileName uses the external files directory itself; otherwise a file inside it.
        // getExternalFilesDir can return null when storage is unavailable, and File(null, name)
        // then gives only the relative name.
        if (fileName != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            storageFile = new File(externalFilesDir, fileName);
        } else {
            storageFile = context.getExternalFilesDir(null);
        }
        return new PackStorage(storageFile, body, dataProvider, context, clockProvider, chunkSource, su);
    }
}
