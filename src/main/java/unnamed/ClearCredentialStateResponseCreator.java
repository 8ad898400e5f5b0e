/*
 * Writes and reads a ClearCredentialStateResponse in the SafeParcel format as an object with no
 * fields. The writer emits only an empty object header, and the reader walks to the header's end
 * position, discarding whatever fields it meets.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A {@link Parcelable.Creator} for {@link ClearCredentialStateResponse}.
 *
 */
public final class ClearCredentialStateResponseCreator implements Parcelable.Creator<ClearCredentialStateResponse> {
    public static void writeToParcel(ClearCredentialStateResponse response, Parcel parcel, int flags) {
        // The response and flags are not read; only the header is written and its length closed.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    @Override
    public ClearCredentialStateResponse createFromParcel(Parcel parcel) {
        // End position of this object, as recorded in its header.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The response has no fields, so every field found is skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // Checks that the reader stopped exactly at that end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClearCredentialStateResponse();
    }

    @Override
    public ClearCredentialStateResponse[] newArray(int size) {
        return new ClearCredentialStateResponse[size];
    }
}
