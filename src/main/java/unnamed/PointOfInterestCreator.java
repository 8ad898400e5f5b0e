/*
 * Rebuilds PointOfInterest objects from a parcel in the SafeParcelable field format.
 * createFromParcel reads the object header to learn where the data ends, then loops over tagged
 * fields. Field 2 becomes the LatLng, and fields 3 and 4 become the two strings passed in that
 * order to the constructor. Unknown ids are skipped, and fields absent from the parcel stay null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PointOfInterestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        LatLng latLng = null;
        String string = null;
        String string2 = null;
        while (parcel.dataPosition() < i) {
            int n = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(n)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n);
                    break;
                }
                case 4: {
                    string2 = SafeParcelReader.createString(parcel, n);
                    break;
                }
                case 3: {
                    string = SafeParcelReader.createString(parcel, n);
                    break;
                }
                case 2: {
                    latLng = SafeParcelReader.createParcelable(parcel, n, LatLng.CREATOR);
                    break;
                }
            }
        }
        // Checks that the loop stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new PointOfInterest(latLng, string, string2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new PointOfInterest[n];
    }
}
