package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

public final class d implements Parcelable.Creator<ClearRegistryRequest.ClearTypedRegistryOption> {

    public static void c(ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption, Parcel parcel, int parcelStart) {
        parcelStart = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearTypedRegistryOption.Q());
        ParcelWriter.writeString(parcel, 2, clearTypedRegistryOption.c0(), false);
        ParcelWriter.writeBoolean(parcel, 3, clearTypedRegistryOption.a0());
        ParcelWriter.writeStringList(parcel, 4, clearTypedRegistryOption.b0(), false);
        ParcelWriter.finishHeader(parcel, parcelStart);
    }

    public ClearRegistryRequest.ClearTypedRegistryOption createFromParcel(Parcel parcel) {
        int parcelEnd = ParcelReader.readHeader(parcel);

        boolean fetchRemote = false;
        String publicKeyCredentialType = null;
        ArrayList<String> nullArray = null;
        boolean deviceOnly = false;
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
                    deviceOnly = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    nullArray = ParcelReader.readStringList(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        ParcelReader.finishRead(parcel, parcelEnd);
        return new ClearRegistryRequest.ClearTypedRegistryOption(fetchRemote, publicKeyCredentialType, deviceOnly, nullArray);
    }

    public ClearRegistryRequest.ClearTypedRegistryOption[] newArray(int i) {
        return new ClearRegistryRequest.ClearTypedRegistryOption[i];
    }
}
