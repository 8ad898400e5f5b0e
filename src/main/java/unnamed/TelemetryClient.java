/*
 * A GoogleApi client that sends TelemetryData through the ClientTelemetry.API, whose Api object is
 * built once from a static client key and builder. log wraps the data in a TelemetryCall task that
 * requires TelemetryFeatures.FEATURES and does not auto-resolve missing features, then submits it
 * with doBestEffortWrite.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {
   public static final Api.ClientKey clientKey = new Api.ClientKey();
   public static final Api.AbstractClientBuilder clientBuilder = new TelemetryClientBuilder();
   /**
    * Declared after clientKey and clientBuilder, so static initialization has already set both
    * when the Api is built.
    */
   public static final Api telemetryApi = new Api("ClientTelemetry.API", clientBuilder, clientKey);

   public TelemetryClient(Context context, TelemetryLoggingOptions options) {
      super(context, telemetryApi, options, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final Task log(TelemetryData lastServerRequestTimeByMachineId) {
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(TelemetryFeatures.FEATURES);
      builder.setAutoResolveMissingFeatures(false);
      builder.run(new TelemetryCall(lastServerRequestTimeByMachineId));
      return this.doBestEffortWrite(builder.build());
   }
}
