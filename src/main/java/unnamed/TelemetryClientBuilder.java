/*
 * Supplies the Play services API definition with the factory for its telemetry client, a zap built
 * from the connection arguments it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

/**
 * Builds the binder client of the Play services client-telemetry service for TelemetryClient.
 */
public final class TelemetryClientBuilder extends Api.AbstractClientBuilder<zap, TelemetryLoggingOptions> {
    @Override
    public final zap buildClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
                                 ConnectionCallbacks connected, OnConnectionFailedListener failed) {
        // Every call returns a new zap built from exactly the arguments passed in.
        return new zap(context, looper, settings, options, connected, failed);
    }
}
