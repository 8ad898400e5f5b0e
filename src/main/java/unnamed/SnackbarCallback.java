/*
 * Snackbar callback added by showUndoSnackbar; on dismissal it only runs the base class handling.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarCallback extends Snackbar.Callback {
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);
    }
}
