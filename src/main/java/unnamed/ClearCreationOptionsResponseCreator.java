/*
 * Writes and reads ClearCreationOptionsResponse as a safe-parcel that carries one boolean under
 * field id 1. writeToParcel wraps the value in an object header whose length finishObjectHeader
 * fills in afterwards. createFromParcel reads that header back and skips any field other than 1,
 * so both sides must use the same id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ClearCreationOptionsResponseCreator implements Parcelable.Creator {
    public static void writeToParcel(ClearCreationOptionsResponse clearCreationOptionsResponse, Parcel parcel, int i) {
        // beginObjectHeader reserves room for the header and returns its start. finishObjectHeader
        // must run after every field has been written so that the recorded size covers them.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        boolean cleared = clearCreationOptionsResponse.Q();
        SafeParcelWriter.writeBoolean(parcel, 1, cleared);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public ClearCreationOptionsResponse[] newArray(int n) {
        return new ClearCreationOptionsResponse[n];
    }

    @Override
    public ClearCreationOptionsResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A parcel without field 1 yields a response with false.
        boolean cleared = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                cleared = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsResponse(cleared);
    }
}
