package unnamed;

import androidx.activity.BackEventCompat;

/**
 * A back callback: it is told of each back gesture (start, progress, invoke, cancel) while it is
 * enabled, hears when it is enabled or disabled, and can be cancelled for good.
 */
public abstract class ScopeBase {
    private boolean enabled = true;
    private boolean cancelled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    /** A change of the flag (and only a change) reaches onEnabledChanged. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            onEnabledChanged(enabled);
        }
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    /** Disables the callback for good. */
    public final void cancel() {
        this.cancelled = true;
        setEnabled(false);
    }

    public void handleOnBackStarted(BackEventCompat backEvent) {
    }

    public void handleOnBackProgressed(BackEventCompat backEvent) {
    }

    public void handleOnBackPressed() {
    }

    public void handleOnBackCancelled() {
    }
}
