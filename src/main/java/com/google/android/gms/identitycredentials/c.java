/*
 * Serializes ClearTypedCreationOption as a three-field SafeParcel object: field 1 is a boolean
 * from Q, field 2 a string from b0 and field 3 a string list from a0. createFromParcel loops over
 * field headers until the end recorded by validateObjectHeader. It assigns each field by id, so
 * field order in the parcel does not matter, and then builds the option from whatever it found.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;


public final class c implements Parcelable.Creator<ClearCreationOptionsRequest.ClearTypedCreationOption> {

    /**
     * A null string or list writes nothing for that field, because the final false tells the
     * writer to leave nulls out; the reader then keeps its null default.
     */
    public static void c(ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption, Parcel parcel, int parcelStart) {
        parcelStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, clearTypedCreationOption.Q());
        SafeParcelWriter.writeString(parcel, 2, clearTypedCreationOption.b0(), false);
        SafeParcelWriter.writeStringList(parcel, 3, clearTypedCreationOption.a0(), false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelStart);
    }

    public ClearCreationOptionsRequest.ClearTypedCreationOption createFromParcel(Parcel parcel) {
        int parcelEnd = SafeParcelReader.validateObjectHeader(parcel);

        // Unlike the outer request's reader, this one reads a missing field 1 as false.
        boolean fetchRemote = false;
        String publicKeyCredentialType = null;
        ArrayList<String> nullArray = null;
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
                    nullArray = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, parcelEnd);
        return new ClearCreationOptionsRequest.ClearTypedCreationOption(fetchRemote, publicKeyCredentialType, nullArray);
    }

    public ClearCreationOptionsRequest.ClearTypedCreationOption[] newArray(int i) {
        return new ClearCreationOptionsRequest.ClearTypedCreationOption[i];
    }
}
