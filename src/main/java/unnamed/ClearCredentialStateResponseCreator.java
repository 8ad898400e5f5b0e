package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;

/**
 * A {@link Parcelable.Creator} for {@link ClearCredentialStateResponse}.
 *
 */
public final class ClearCredentialStateResponseCreator implements Parcelable.Creator<ClearCredentialStateResponse> {
    /**
     * Writes only an empty header block; the response and flags are not read.
     */
    public static void writeToParcel(ClearCredentialStateResponse response, Parcel parcel, int flags) {
        ParcelWriting.finishHeader(parcel, ParcelWriting.beginHeader(parcel));
    }

    @Override
    public ClearCredentialStateResponse createFromParcel(Parcel parcel) {
        int end = ParcelReading.readHeaderEnd(parcel);
        // The response has no fields, so every field found is skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReading.readFieldHeader(parcel);
            // The field id result is discarded; every field is skipped regardless of its id.
            ParcelReading.fieldId(header);
            ParcelReading.skipField(parcel, header);
        }
        // Checks that reading ended exactly at the header end.
        ParcelReading.ensureAtEnd(parcel, end);
        return new ClearCredentialStateResponse();
    }

    @Override
    public ClearCredentialStateResponse[] newArray(int size) {
        return new ClearCredentialStateResponse[size];
    }
}
