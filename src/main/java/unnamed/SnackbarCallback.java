package unnamed;

import com.google.android.material.snackbar.Snackbar;

/**
 * Attached to the undo snackbar; every event goes straight to the base class.
 */
public final class SnackbarCallback extends Snackbar.a {
    @Override
    public void a(Object transientBottomBar, int event) {
        c((Snackbar) transientBottomBar, event);
    }

    @Override
    public void c(Snackbar transientBottomBar, int event) {
        super.c(transientBottomBar, event);
    }
}
