/*
 * Rebuilds a FeatureLayerOptions from a safe-parcel stream. createFromParcel reads the object
 * header to learn where the object ends, then walks each field header. Field 1 and field 2 are
 * read as strings and any other id is skipped, so extra fields do not stop reading; a field that
 * is absent leaves its string null. ensureAtEnd checks that reading stopped exactly at the end.
 * The two strings are then passed to HiddenConstructors.create for FeatureLayerOptions.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.FeatureLayerOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FeatureLayerOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String run = null;
        String run2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                run = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                run2 = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(FeatureLayerOptions.class, run, run2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FeatureLayerOptions[i];
    }
}
