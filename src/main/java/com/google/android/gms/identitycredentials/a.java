/*
 * Reads and writes ClearCreationOptionsRequest in the SafeParcel format. The static c writes a
 * header-wrapped object with field 1, the boolean from a0, and field 2, the nested parcelable from
 * Q. createFromParcel reads those fields back in any order until the end recorded in the header,
 * and skips fields with other ids.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class a implements Parcelable.Creator<ClearCreationOptionsRequest> {

    public static void c(ClearCreationOptionsRequest clearCreationOptionsRequest, Parcel parcel, int i) {
        int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearCreationOptionsRequest.a0());
        SafeParcelWriter.writeParcelable(parcel, 2, clearCreationOptionsRequest.Q(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
    }

    public ClearCreationOptionsRequest createFromParcel(Parcel parcel) {
        int parcelEnd = SafeParcelReader.validateObjectHeader(parcel);

        // When the parcel omits a field, field 1 defaults to true and field 2 to null.
        boolean fetchRemote = true;
        ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption = null;
        while (parcel.dataPosition() < parcelEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                   fetchRemote  = SafeParcelReader.readBoolean(parcel, header);
                   break;
                case 2:
                    clearTypedCreationOption = SafeParcelReader.createParcelable(parcel, header, ClearCreationOptionsRequest.ClearTypedCreationOption.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if the read position does not land exactly on the end that the header recorded.
        SafeParcelReader.ensureAtEnd(parcel, parcelEnd);
        return new ClearCreationOptionsRequest(fetchRemote, clearTypedCreationOption);
    }

    public ClearCreationOptionsRequest[] newArray(int i) {
        return new ClearCreationOptionsRequest[i];
    }
}
