package unnamed;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a connection to a bound service: the service interface once connected, whether it
 * is ready, busy connecting or bound, and the tasks that wait for it.
 */
public final class ServiceHostState {
    public IInterface service;
    public boolean ready;
    public boolean busy;
    public boolean bound;
    public final List pendingTasks = new ArrayList();

    public static void setService(ServiceHostState state, IInterface service) {
        state.service = service;
    }

    public static void markReady(ServiceHostState state) {
        state.ready = true;
    }

    public static void setBusy(ServiceHostState state, boolean busy) {
        state.busy = busy;
    }

    public static void setBound(ServiceHostState state, boolean bound) {
        state.bound = bound;
    }

    public static List getPendingTasks(ServiceHostState state) {
        return state.pendingTasks;
    }

    /**
     * Back to not ready and not connecting, as after the service went away.
     */
    public static void resetState(ServiceHostState state) {
        state.ready = false;
        state.busy = false;
    }
}
