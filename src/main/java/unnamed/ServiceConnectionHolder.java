/*
 * Binds to one service identified by a ConnectionKey and shares that single binding among any
 * number of caller connections. bind asks the host's ConnectionTracker to bind and schedules a
 * timeout message on the host handler. The service callbacks cancel that timeout, store the binder
 * and forward the event to every registered connection. They also update connectionState, all
 * under the host lock. unbind cancels the timeout and releases the binding. Callers add and remove
 * connections through the map and query it with hasConnection and hasNoConnections.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import com.google.android.gms.common.stats.ConnectionTracker;

public final class ServiceConnectionHolder implements ServiceConnection, ConnectionListener {
    /**
     * Keyed by the caller's connection, with the connection that is actually notified as the
     * value.
     */
    public final Map<ServiceConnection, ServiceConnection> connections;
    // 1 = connected, 2 = disconnected, 3 = binding
    public int connectionState;
    /**
     * Result of the last bind request, cleared by unbind. It is not reset when the service
     * disconnects.
     */
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final ConnectionKey key;
    public final ServiceHost host;

    public ServiceConnectionHolder(ServiceHost host, ConnectionKey key) {
        Objects.requireNonNull(host);
        this.host = host;
        this.key = key;
        this.connections = new HashMap();
        this.connectionState = 2;
    }

    /**
     * Returns RESULT_SUCCESS once the bind call is accepted, not when the service connects;
     * onServiceConnected reports the connection later. If the intent cannot be built, it returns
     * the ResolutionException's result without touching state.
     */
    public final ConnectionResult bind(String tag, Executor executor) {
        Intent intent;
        try {
            intent = IntentFactory.buildIntent(this.host.getContext(), this.key);
        } catch (ResolutionException ex) {
            return ex.result;
        }
        this.connectionState = 3;
        // The VM policy is relaxed for the bind call and restored in the finally block on every
        // path, including failure.
        final StrictMode.VmPolicy policy = StrictModeUtils.relaxVmPolicy();
        try {
            final ServiceHost host = this.host;
            final ConnectionTracker manager = host.getConnectionManager();
            final Context context = host.getContext();
            final ConnectionKey key = this.key;
            final int flags = 4225;
            if (this.bound = manager.zza(context, tag, intent, this, flags, executor)) {
                // Message 1 with the key as its object is the bind timeout. onServiceConnected,
                // onServiceDisconnected and unbind each remove it using the same what and object.
                final Message obtainMessage = this.host.getHandler().obtainMessage(1, key);
                final long delay = this.host.getBindTimeoutMillis();
                this.host.getHandler().sendMessageDelayed(obtainMessage, delay);
                return ConnectionResult.RESULT_SUCCESS;
            }
            // On refusal the state goes back to disconnected and an unbind is still attempted. An
            // IllegalArgumentException from that unbind is ignored.
            this.connectionState = 2;
            try {
                this.host.getConnectionManager().unbindService(this.host.getContext(), this);
            } catch (IllegalArgumentException ex) {}
            return new ConnectionResult(16);
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    public final void unbind(String tag) {
        ConnectionKey key = this.key;
        ServiceHost host = this.host;
        Handler handler = host.getHandler();
        handler.removeMessages(1, key);
        ConnectionTracker manager = host.getConnectionManager();
        Context context = host.getContext();
        manager.unbindService(context, this);
        this.bound = false;
        this.connectionState = 2;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceHost host = this.host;
        synchronized (host.getLock()) {
            Handler handler = host.getHandler();
            ConnectionKey key = this.key;
            handler.removeMessages(1, key);
            this.binder = iBinder;
            this.componentName = componentName;
            // Registered connections are told before connectionState becomes 1, all while the host
            // lock is held. Code waiting on that lock therefore sees the state change only after
            // every listener has run.
            for (ServiceConnection serviceConnection : this.connections.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            this.connectionState = 1;
        }
    }

    @Override
    public void onBindingDied(ComponentName componentName) {
        // A dead binding is treated like a disconnect: the binder is cleared and listeners get
        // onServiceDisconnected.
        onServiceDisconnected(componentName);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceHost host = this.host;
        synchronized (host.getLock()) {
            Handler handler = host.getHandler();
            ConnectionKey key = this.key;
            handler.removeMessages(1, key);
            this.binder = null;
            this.componentName = componentName;
            Iterator<ServiceConnection> it = this.connections.values().iterator();
            while (it.hasNext()) {
                it.next().onServiceDisconnected(componentName);
            }
            this.connectionState = 2;
        }
    }

    /**
     * The map is keyed by the caller's connection. Adding the same key again replaces the
     * connection that gets notified. tag is not used.
     */
    public final void addConnection(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, String tag) {
        this.connections.put(serviceConnection, serviceConnection2);
    }

    public final void removeConnection(ServiceConnection serviceConnection, String tag) {
        this.connections.remove(serviceConnection);
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final int getConnectionState() {
        return this.connectionState;
    }

    public final boolean hasConnection(ServiceConnection serviceConnection) {
        return this.connections.containsKey(serviceConnection);
    }

    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }
}
