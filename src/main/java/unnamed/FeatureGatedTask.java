/*
 * Abstract unit of work run against a Play services Api.Client that completes a
 * TaskCompletionSource and declares the Feature values it needs.
 */
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class FeatureGatedTask {
   public abstract void reset();

   public abstract Feature[] getRequiredFeatures();

   public abstract void run(Api.Client client, TaskCompletionSource result);

   public abstract boolean isFeatureCheckRequired();
}
