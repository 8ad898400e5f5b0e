/*
 * Binder callback stub that passes each Status it receives straight to the held ResultHolder
 * through setResult, without inspecting it.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusResultCallback extends IStatusCallback.Stub {
   public final BaseImplementation.ResultHolder callback;

    public StatusResultCallback(BaseImplementation.ResultHolder callback) {
        this.callback = callback;
    }

   @Override
   public final void onResult(Status status) {
      this.callback.setResult(status);
   }
}
