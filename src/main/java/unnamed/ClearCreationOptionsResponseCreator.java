package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;

public final class ClearCreationOptionsResponseCreator implements Parcelable.Creator {
    /**
     * Writes a single field with id 1. createFromParcel reads the same id, so the two must stay in
     * step.
     */
    public static void writeToParcel(ClearCreationOptionsResponse clearCreationOptionsResponse, Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        // The boolean returned by Q() becomes the cleared field.
        boolean cleared = clearCreationOptionsResponse.Q();
        ParcelWriter.writeBoolean(parcel, 1, cleared);
        ParcelWriter.finishHeader(parcel, headerStart);
    }

    @Override
    public ClearCreationOptionsResponse[] newArray(int n) {
        return new ClearCreationOptionsResponse[n];
    }

    @Override
    public ClearCreationOptionsResponse createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Stays false when field 1 is missing. Other field ids are skipped, so extra fields do not
        // break reading.
        boolean cleared = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) == 1) {
                cleared = ParcelReader.readBoolean(parcel, header);
            } else {
                ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.finishObjectHeader(parcel, end);
        return new ClearCreationOptionsResponse(cleared);
    }
}
