package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

public final class c implements Parcelable.Creator<ClearCreationOptionsRequest.ClearTypedCreationOption> {

    public static void c(ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption, Parcel parcel, int parcelStart) {
        parcelStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearTypedCreationOption.Q());
        ParcelWriter.writeString(parcel, 2, clearTypedCreationOption.b0(), false);
        ParcelWriter.writeStringList(parcel, 3, clearTypedCreationOption.a0(), false);
        ParcelWriter.finishHeader(parcel, parcelStart);
    }

    public ClearCreationOptionsRequest.ClearTypedCreationOption createFromParcel(Parcel parcel) {
        int parcelEnd = ParcelReader.readHeader(parcel);

        boolean fetchRemote = false;
        String publicKeyCredentialType = null;
        ArrayList<String> nullArray = null;
        while (parcel.dataPosition() < parcelEnd) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    fetchRemote = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    publicKeyCredentialType = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    nullArray = ParcelReader.readStringList(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.finishRead(parcel, parcelEnd);
        return new ClearCreationOptionsRequest.ClearTypedCreationOption(fetchRemote, publicKeyCredentialType, nullArray);
    }

    public ClearCreationOptionsRequest.ClearTypedCreationOption[] newArray(int i) {
        return new ClearCreationOptionsRequest.ClearTypedCreationOption[i];
    }
}
