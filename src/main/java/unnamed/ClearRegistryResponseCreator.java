package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ClearRegistryResponse;

public final class ClearRegistryResponseCreator implements Parcelable.Creator {
    public static void writeToParcel(ClearRegistryResponse clearRegistryResponse, Parcel parcel, int i) {
        // Field id 1 carries Q(), and createFromParcel reads the same id back.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeBoolean(parcel, 1, clearRegistryResponse.Q());
        ParcelWriter.finishObject(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public ClearRegistryResponse createFromParcel(Parcel parcel) {
        // Stays false when field 1 is absent from the parcel.
        boolean cleared = false;
        int end = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Unknown field ids are skipped, so extra fields do not break reading.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                cleared = ParcelReader.readBoolean(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ClearRegistryResponse(cleared);
    }

    @Override // android.os.Parcelable.Creator
    public ClearRegistryResponse[] newArray(int i) {
        return new ClearRegistryResponse[i];
    }
}
