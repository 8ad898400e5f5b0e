package unnamed;

import android.content.Context;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryClient extends ApiClientBase implements TelemetryLogger {
   public static final ApiDescriptor.Key clientKey = new ApiDescriptor.Key();
   public static final ApiDescriptor.ClientBuilder clientBuilder = new TelemetryClientBuilder();
   /**
    * One descriptor shared by every instance, pairing the builder and key under this name.
    */
   public static final ApiDescriptor telemetryApi = new ApiDescriptor("ClientTelemetry.API", clientBuilder, clientKey);

   public TelemetryClient(Context context, TelemetryOptions options) {
      super(context, telemetryApi, options, ApiClientBase.Options.DEFAULT);
   }

   @Override
   public final ChunkFuture log(TelemetryData lastServerRequestTimeByMachineId) {
      ApiCall.Builder builder = ApiCall.builder();
      builder.setFeatures(TelemetryFeatures.FEATURES);
      builder.setAutoResolveMissingFeatures(false);
      builder.setRemoteCall(new TelemetryCall(lastServerRequestTimeByMachineId));
      return this.executeCall(builder.build());
   }
}
