/*
 * Failure callback for a Play services Task that only logs the exception at error level under the
 * OptionalModuleUtils tag. It neither rethrows nor retries.
 */
package unnamed;

import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;

public final class OptionalModuleInstallFailureListener implements OnFailureListener {
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", exc);
    }
}
