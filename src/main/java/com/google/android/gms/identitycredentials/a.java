package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

public final class a implements Parcelable.Creator<ClearCreationOptionsRequest> {

    public static void c(ClearCreationOptionsRequest clearCreationOptionsRequest, Parcel parcel, int i) {
        int parcelStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearCreationOptionsRequest.a0());
        ParcelWriter.writeParcelable(parcel, 2, clearCreationOptionsRequest.Q(), i, false);
        ParcelWriter.finishHeader(parcel, parcelStart);
    }

    public ClearCreationOptionsRequest createFromParcel(Parcel parcel) {
        int parcelEnd = ParcelReader.readHeader(parcel);

        boolean fetchRemote = true;
        ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption = null;
        while (parcel.dataPosition() < parcelEnd) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                   fetchRemote  = ParcelReader.readBoolean(parcel, header);
                   break;
                case 2:
                    clearTypedCreationOption = ParcelReader.readParcelable(parcel, header, ClearCreationOptionsRequest.ClearTypedCreationOption.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.finishRead(parcel, parcelEnd);
        return new ClearCreationOptionsRequest(fetchRemote, clearTypedCreationOption);
    }

    public ClearCreationOptionsRequest[] newArray(int i) {
        return new ClearCreationOptionsRequest[i];
    }
}
