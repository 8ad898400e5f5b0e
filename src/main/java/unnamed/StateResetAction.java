/*
 * Task that clears a ServiceHost's shared state when run: it resets the state, drops the held
 * service and marks it unbound, in that order.
 */
package unnamed;

public final class StateResetAction extends ServiceTask {
    public final ServiceHost state;

    public StateResetAction(ServiceHost state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ServiceHostState.resetState(this.state.state);
        ServiceHostState.setService(this.state.state, null);
        ServiceHostState.setBound(this.state.state, false);
    }
}
