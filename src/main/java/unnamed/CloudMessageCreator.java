/*
 * Rebuilds zzd objects from a Parcel by reading a single strong binder and wrapping it in a new
 * zzd, and supplies correctly typed empty arrays for bulk reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zzd;

public final class CloudMessageCreator implements Parcelable.Creator<zzd> {
    @Override
    public final zzd createFromParcel(Parcel in) {
        IBinder binder = in.readStrongBinder();
        return new zzd(binder);
    }

    @Override
    public final zzd[] newArray(int i) {
        return new zzd[i];
    }
}
