package unnamed;

public abstract class ToolbarRequester {

    public Toolbar2 toolbar = null;

    public ToolbarState state = ToolbarState.Uninitialized;

    public abstract void initialize();

    public abstract void release();

    public final Toolbar2 getToolbar() {
        return toolbar;
    }

    public final Toolbar2 requireToolbar() {
        // Any state other than Uninitialized passes, so the returned toolbar may still be null.
        if (!(this.state != ToolbarState.Uninitialized)) {
            Preconditions6.throwIllegalState(
                    "ToolbarRequester is not initialized."
            );
        }

        return toolbar;
    }

    public final void setToolbar(Toolbar2 toolbar) {
        this.toolbar = toolbar;
    }

    public final void setState(ToolbarState state) {
        this.state = state;
    }
}
