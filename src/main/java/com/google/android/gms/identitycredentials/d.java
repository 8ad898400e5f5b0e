/*
 * Reads and writes ClearTypedRegistryOption as a four-field SafeParcel object: field 1 is a
 * boolean from Q, field 2 a string from c0, field 3 a boolean from a0 and field 4 a string list
 * from b0. The reader walks field headers up to the recorded end and matches each one by id. It
 * then passes the values to the constructor in field-id order, 1 through 4.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class d implements Parcelable.Creator<ClearRegistryRequest.ClearTypedRegistryOption> {

    public static void c(ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption, Parcel parcel, int parcelStart) {
        // A null string or list is left out of the parcel because nulls are not written; the
        // reader then keeps null for that field.
        parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearTypedRegistryOption.Q());
        SafeParcelWriter.writeString(parcel, 2, clearTypedRegistryOption.c0(), false);
        SafeParcelWriter.writeBoolean(parcel, 3, clearTypedRegistryOption.a0());
        SafeParcelWriter.writeStringList(parcel, 4, clearTypedRegistryOption.b0(), false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
    }

    public ClearRegistryRequest.ClearTypedRegistryOption createFromParcel(Parcel parcel) {
        int parcelEnd = SafeParcelReader.validateObjectHeader(parcel);

        // Both booleans default to false and the string and list to null. An unknown id, such as a
        // field 5, is skipped by its encoded size instead of failing the read.
        boolean fetchRemote = false;
        String publicKeyCredentialType = null;
        ArrayList<String> nullArray = null;
        boolean deviceOnly = false;
        while (parcel.dataPosition() < parcelEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    fetchRemote = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    publicKeyCredentialType = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    deviceOnly = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    nullArray = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, parcelEnd);
        return new ClearRegistryRequest.ClearTypedRegistryOption(fetchRemote, publicKeyCredentialType, deviceOnly, nullArray);
    }

    public ClearRegistryRequest.ClearTypedRegistryOption[] newArray(int i) {
        return new ClearRegistryRequest.ClearTypedRegistryOption[i];
    }
}
