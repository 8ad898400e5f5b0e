package unnamed;

import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

/** Picks the executor work runs on: the one asked for, else the shared thread pool. */
public final class SyncManager {
    public final Provider poolProvider;

    public SyncManager(Provider poolProvider) {
        this.poolProvider = poolProvider;
    }

    public final Executor getExecutorToUse(Executor requested) {
        return requested != null ? requested : (Executor) poolProvider.get();
    }
}
