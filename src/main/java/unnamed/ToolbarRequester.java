/*
 * Holds a toolbar and a lifecycle state, both set from outside through the setters; initialize and
 * release are left to subclasses.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarRequester {

    public Toolbar toolbar = null;

    public ToolbarState state = ToolbarState.Uninitialized;

    public abstract void initialize();

    public abstract void release();

    public final Toolbar getToolbar() {
        return toolbar;
    }

    public final Toolbar requireToolbar() {
        // Any state other than Uninitialized passes, even with no toolbar set, in which case null
        // is returned.
        if (!(this.state != ToolbarState.Uninitialized)) {
            throw new IllegalStateException(
                    "ToolbarRequester is not initialized."
            );
        }

        return toolbar;
    }

    public final void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final void setState(ToolbarState state) {
        this.state = state;
    }
}
