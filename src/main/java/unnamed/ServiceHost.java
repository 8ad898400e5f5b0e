package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

/**
 * Binds services for its clients: the context and connection tracker it binds with, the handler
 * that times out a binding that does not connect, the lock the binding callbacks take, and the
 * state of the service connection.
 */
public class ServiceHost {
    public final Context context;
    public final Handler handler;
    public final long bindTimeoutMillis;
    public final Object lock = new Object();
    public final ServiceHostState state = new ServiceHostState();

    public ServiceHost(Context context, Looper looper, long bindTimeoutMillis) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper);
        this.bindTimeoutMillis = bindTimeoutMillis;
    }

    public final Context getContext() {
        return this.context;
    }

    public final ConnectionTracker getConnectionManager() {
        return ConnectionTracker.getInstance();
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final long getBindTimeoutMillis() {
        return this.bindTimeoutMillis;
    }

    public final Object getLock() {
        return this.lock;
    }
}
