package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Sends requests to a Play services component through Messenger IPC: holds the context the
 * requests are sent from and the executor that sends them and times them out.
 */
public final class IpcClient {
    public final Context context;
    public final ScheduledExecutorService executor;

    public IpcClient(Context context, ScheduledExecutorService executor) {
        this.context = context.getApplicationContext();
        this.executor = executor;
    }

    public static ScheduledExecutorService getExecutor(IpcClient client) {
        return client.executor;
    }

    public static Context getContext(IpcClient client) {
        return client.context;
    }
}
