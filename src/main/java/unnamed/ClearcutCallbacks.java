/*
 * Binder interface of result callbacks: most pass a Status, either alone or with a zze array, a
 * zzc or a long, while onDataHolder passes only a DataHolder.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.clearcut.zzc;
import com.google.android.gms.clearcut.zze;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public interface ClearcutCallbacks extends IInterface {
    void onEventsLoaded(Status status, zze[] events);

    void onResultReceived(Status status, zzc result);

    void onSimpleResult(Status status);

    void onLongResult(Status status, long result);

    void onStatusOnly(Status status);

    void onDataHolder(DataHolder dataHolder);

    void onFailure(Status status);

    void onResponse(Status status, zzc result);

    void onTimeResult(Status status, long result);
}
