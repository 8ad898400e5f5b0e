/*
 * Defines a Binder interface with one call, notify, that passes a package name, id, tag and
 * Notification to another component. Stub.asInterface hands back the local implementation when the
 * binder lives in this process. Otherwise it wraps the binder in Proxy, which marshals each call
 * into a Parcel.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
   String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

   void notify(String packageName, int id, String tag, Notification notification) throws RemoteException;

   public abstract static class Stub extends Binder implements INotificationSideChannel {
      public static INotificationSideChannel asInterface(IBinder b) {
         if(b == null) {
            return null;
         } else {
            IInterface iface = b.queryLocalInterface(DESCRIPTOR);
            return iface != null && iface instanceof INotificationSideChannel?(INotificationSideChannel)iface:new INotificationSideChannel.Stub.Proxy(b);
         }
      }

      public static class Proxy implements INotificationSideChannel {
         public IBinder remote;

         public Proxy(IBinder b) {
            this.remote = b;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void notify(String packageName, int id, String tag, Notification notification) throws RemoteException {
            Parcel parcel = Parcel.obtain();

            try {
               // The interface token goes first so the receiving side can check the descriptor.
               // The arguments follow in the order the receiver must read them.
               parcel.writeInterfaceToken(INotificationSideChannel.DESCRIPTOR);
               parcel.writeString(packageName);
               parcel.writeInt(id);
               parcel.writeString(tag);
               parcel.writeTypedObject(notification, 0);

               // No reply parcel is passed, so nothing is read back. The request parcel is
               // recycled in finally even when transact throws.
               this.remote.transact(1, parcel, (Parcel)null, 1);
            } finally {
               parcel.recycle();
            }

         }
      }
   }
}
