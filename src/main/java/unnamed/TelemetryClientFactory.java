/*
 * Api client builder that creates a LoggingServiceClient from the context, looper, client settings
 * and callbacks it is given.
 */
package unnamed;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import android.content.Context;
import android.os.Looper;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings config, Object options, GoogleApiClient.ConnectionCallbacks connectionListener, GoogleApiClient.OnConnectionFailedListener failureListener) {
      // The options must be LogOptions; any other type makes the cast throw ClassCastException.
      return new LoggingServiceClient(context, looper, config, (LogOptions)options, connectionListener, failureListener);
   }
}
