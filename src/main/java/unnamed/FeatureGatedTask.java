package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureGatedTask {
   public abstract void reset();

   public abstract Feature[] getRequiredFeatures();

   public abstract void run(ServiceApi.Client client, FutureHolder result);

   public abstract boolean isFeatureCheckRequired();
}
