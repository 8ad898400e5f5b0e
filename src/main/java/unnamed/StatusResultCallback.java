package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends StatusCallbackStub {
   public final StatusReceiver callback;

    public StatusResultCallback(StatusReceiver callback) {
        this.callback = callback;
    }

   @Override
   public final void onResult(Status status) {
      // Passes the status through unchanged. A null receiver makes this throw
      // NullPointerException.
      this.callback.setStatus(status);
   }
}
