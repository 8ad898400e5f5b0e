package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.FeatureLayerOptions;

/**
 * Rebuilds FeatureLayerOptions from a parcel.
 */
public final class FeatureLayerOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String run = null;
        String run2 = null;
        // Fields 1 and 2 are read as strings, and any other id is skipped. A field that is missing
        // stays null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                run = ParcelReader.readString(parcel, header);
            } else if (fieldId == 2) {
                run2 = ParcelReader.readString(parcel, header);
            } else {
                ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new FeatureLayerOptions(run, run2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureLayerOptions[i];
    }
}
