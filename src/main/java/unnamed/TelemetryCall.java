package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Sends one batch of telemetry to the connected service; the task completes once it was handed
 * over.
 */
public final class TelemetryCall implements RemoteCall<zap, TaskCompletionSource<Void>> {
    public final TelemetryData data;

    public TelemetryCall(TelemetryData data) {
        this.data = data;
    }

    @Override
    public final void accept(zap client, TaskCompletionSource<Void> result) throws RemoteException {
        ((zai) client.getService()).zae(this.data);
        result.setResult(null);
    }
}
