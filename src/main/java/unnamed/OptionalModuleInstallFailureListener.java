package unnamed;

import android.util.Log;

public final class OptionalModuleInstallFailureListener implements FailureListener {
    @Override // unnamed.FailureListener
    public final void onFailure(Exception exc) {
        // The failure is only logged; it is neither rethrown nor passed on.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exc);
    }
}
