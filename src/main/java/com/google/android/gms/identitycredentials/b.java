package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

public final class b implements Parcelable.Creator<ClearRegistryRequest> {

    public static void c(ClearRegistryRequest clearRegistryRequest, Parcel parcel, int i) {
        int parcelStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearRegistryRequest.a0());
        ParcelWriter.writeParcelable(parcel, 2, clearRegistryRequest.Q(), i, false);
        ParcelWriter.finishHeader(parcel, parcelStart);
    }

    public ClearRegistryRequest createFromParcel(Parcel parcel) {
        int parcelEnd = ParcelReader.readHeader(parcel);

        boolean fetchRemote = true;
        ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption = null;
        while (parcel.dataPosition() < parcelEnd) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    fetchRemote = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    clearTypedRegistryOption = ParcelReader.readParcelable(parcel, header, ClearRegistryRequest.ClearTypedRegistryOption.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.finishRead(parcel, parcelEnd);
        return new ClearRegistryRequest(fetchRemote, clearTypedRegistryOption);
    }

    public ClearRegistryRequest[] newArray(int i) {
        return new ClearRegistryRequest[i];
    }
}
