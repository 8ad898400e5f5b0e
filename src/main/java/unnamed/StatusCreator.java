/*
 * Rebuilds a Status from a SafeParcel-encoded Parcel. Field 1 is the status code, 2 the message, 3
 * a PendingIntent and 4 a ConnectionResult, and unknown fields are skipped. Fields that are absent
 * keep their defaults: 0 for the code, null for the rest.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        String statusMessage = null;
        ConnectionResult connectionResult = null;
        int statusCode = 0;
        int beginHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Reads field headers until the object's end position, which validateObjectHeader
        // returned. A field that repeats overwrites the earlier value.
        while (parcel.dataPosition() < beginHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                } else {
                    statusMessage = SafeParcelReader.createString(parcel, header);
                }
            } else {
                statusCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the reads did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, beginHeader);
        // Passes the Status class and the four decoded values to HiddenConstructors.create.
        return HiddenConstructors.create(Status.class, statusCode, statusMessage, pendingIntent, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
