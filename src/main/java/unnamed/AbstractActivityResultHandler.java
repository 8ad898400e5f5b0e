/*
 * Base result callback whose handler only calls getClass on both arguments, so a null host or
 * result throws.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

public abstract class AbstractActivityResultHandler implements ActivityResultCallback {

    @Override
    public void onActivityResult(ActivityHost host, ActivityResult result) {
        host.getClass();
        result.getClass();
    }
}
