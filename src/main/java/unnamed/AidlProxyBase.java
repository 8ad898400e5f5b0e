/*
 * Base for binder interface proxies that stores the remote IBinder and its descriptor string;
 * asBinder returns the stored binder unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AidlProxyBase implements IInterface {
   public final IBinder binder;
   public final String descriptor;

   public AidlProxyBase(IBinder binder, String descriptor) {
      this.binder = binder;
      this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }
}
