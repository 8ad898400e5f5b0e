package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceProxy implements IInterface
{
  public final IBinder binder;
  public final String descriptor;

  public RemoteServiceProxy(IBinder binder, String descriptor)
  {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  public final IBinder asBinder()
  {
    return binder;
  }

  /**
   * The caller owns the returned parcel until it is passed to transactAndRecycle.
   */
  public final Parcel createRequestParcel()
  {
    Parcel parcel = Parcel.obtain();
    // The interface token goes first, so the receiving side can check the descriptor before
    // reading arguments.
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  // One-way transaction; the parcel is always recycled afterwards.
  public final void transactAndRecycle(int code, Parcel parcel) throws RemoteException
  {
    try
    {
      // Flag 1 is IBinder.FLAG_ONEWAY, which is why no reply parcel is given.
      binder.transact(code, parcel, null, 1);
    }
    finally
    {
      parcel.recycle();
    }
  }

  /**
   * Sends a two-way call and returns the reply after its exception header was read; the caller
   * recycles the reply. The request parcel is always recycled.
   */
  public final Parcel transactAndReadException(int code, Parcel parcel) throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      binder.transact(code, parcel, reply, 0);
      reply.readException();
    }
    catch (RuntimeException e)
    {
      reply.recycle();
      throw e;
    }
    finally
    {
      parcel.recycle();
    }
    return reply;
  }
}
