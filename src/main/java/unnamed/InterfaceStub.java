/*
 * Base for Binder objects that serve one interface descriptor. Transactions arrive through
 * onTransact, which handles framework-level codes or checks the caller's descriptor, and then
 * hands the call to the subclass through dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface
{

    public InterfaceStub( String descriptor )
    {
        // Registers this object under the descriptor, so an in-process queryLocalInterface with
        // the same descriptor returns it directly.
        attachInterface( this, descriptor );
    }

    @Override
    public final IBinder asBinder()
    {
        return this;
    }

    @Override
    public final boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException
    {
        // codes above the user range are offered to the framework first
        if ( code > 0x00FFFFFF )
        {
            // A framework code that super does not handle still falls through to
            // dispatchTransaction.
            if ( super.onTransact( code, data, reply, flags ) ) return true;
        }
        else
        {
            // Throws a SecurityException when the parcel's descriptor differs from this object's.
            data.enforceInterface( getInterfaceDescriptor() );
        }

        return dispatchTransaction( code, data, reply, flags );
    }

    public abstract boolean dispatchTransaction( int code, Parcel data, Parcel reply, int flags )
            throws RemoteException;
}
