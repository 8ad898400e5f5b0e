/*
 * ServiceTask that, once connected, wraps the binder as a ServiceInterface and stores it in the
 * host's state. It then marks that state ready and not busy, and runs and clears the pending
 * tasks.
 */
package unnamed;

import android.os.IBinder;

import java.util.Iterator;

public final class ConnectionCallback extends ServiceTask {
    public final IBinder binder;
    public final ServiceHost host;

    public ConnectionCallback(ServiceHost host, IBinder service) {
        super();
        this.host = host;
        this.binder = service;
    }

    @Override
    public final void onConnected() {
        ServiceInterface interf = ServiceInterfaceStub.asInterface(this.binder);
        ServiceHostState.setService(this.host.state, interf);
        ServiceHostState.markReady(this.host.state);
        ServiceHostState.setBusy(this.host.state, false);
        // Pending tasks run only after the service is stored and ready, in iteration order on this
        // thread. The list is cleared after the loop, not during it.
        Iterator it = ServiceHostState.getPendingTasks(this.host.state).iterator();
        while (it.hasNext()) {
            Runnable runnable = (Runnable) it.next();
            runnable.run();
        }
        ServiceHostState.getPendingTasks(this.host.state).clear();
    }
}
