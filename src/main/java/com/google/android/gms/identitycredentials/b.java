/*
 * Serializes ClearRegistryRequest the same way. c writes field 1 as the boolean from a0 and field
 * 2 as the nested option from Q, passing the caller's flags on to it. createFromParcel scans field
 * headers until the object's end, keeps the two known ids and skips the rest.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class b implements Parcelable.Creator<ClearRegistryRequest> {

    public static void c(ClearRegistryRequest clearRegistryRequest, Parcel parcel, int i) {
        int parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearRegistryRequest.a0());
        SafeParcelWriter.writeParcelable(parcel, 2, clearRegistryRequest.Q(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
    }

    public ClearRegistryRequest createFromParcel(Parcel parcel) {
        int parcelEnd = SafeParcelReader.validateObjectHeader(parcel);

        // An absent field 1 leaves this true and an absent field 2 leaves the option null, so a
        // parcel holding only its header still builds a request.
        boolean fetchRemote = true;
        ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption = null;
        while (parcel.dataPosition() < parcelEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    fetchRemote = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    clearTypedRegistryOption = SafeParcelReader.createParcelable(parcel, header, ClearRegistryRequest.ClearTypedRegistryOption.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, parcelEnd);
        return new ClearRegistryRequest(fetchRemote, clearTypedRegistryOption);
    }

    public ClearRegistryRequest[] newArray(int i) {
        return new ClearRegistryRequest[i];
    }
}
