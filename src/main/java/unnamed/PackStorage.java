package unnamed;

import android.content.Context;

import java.io.File;

/** Where asset packs are stored, with what it needs to track and time them. */
public final class PackStorage {
    /** Marker of the storage's initial state. */
    public static final Object STATE = new Object();

    public final File directory;
    public final PackStateStore store;
    public final TransferTracker tracker;
    public final Context context;
    public final StorageClock clock;
    public final ChunkSource chunkSource;
    public final Metadata metadata;

    public PackStorage(File directory, PackStateStore store, TransferTracker tracker, Context context, StorageClock clock,
            ChunkSource chunkSource, Metadata metadata) {
        this.directory = directory;
        this.store = store;
        this.tracker = tracker;
        this.context = context;
        this.clock = clock;
        this.chunkSource = chunkSource;
        this.metadata = metadata;
    }
}
