package unnamed;

public final class StateResetAction extends ServiceTask {
    public final WorkSpecState state;

    public StateResetAction(WorkSpecState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        // Resets the connector state first, then drops its service and marks it unbound.
        ServiceConnector.resetState(this.state.connector);
        ServiceConnector.setService(this.state.connector, null);
        ServiceConnector.setBound(this.state.connector, false);
    }
}
