package unnamed;

import android.content.Context;
import android.os.Looper;

public final class TelemetryClientFactory extends ApiDescriptor.ClientBuilder {
   @Override
   public final ApiDescriptor.ConnectedClient buildClient(Context context, Looper looper, ClientConfig config, Object options, ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener) {
      // The options must be a LogOptions, or the cast throws.
      return new LoggingServiceClient(context, looper, config, (LogOptions)options, connectionListener, failureListener);
   }
}
