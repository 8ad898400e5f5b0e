/*
 * Rebuilds map PolygonOptions from a safe-parcel encoded Parcel. It reads the object header to
 * learn where the object ends. It then reads tagged fields in any order until that position, keeps
 * each value in a local variable, and builds the options from them in one call at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PolygonOptionsCreator implements Parcelable.Creator {
    @Override
    public final PolygonOptions[] newArray(int i) {
        return new PolygonOptions[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object's data ends, and it bounds
        // the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Holes start as an empty list that field 3 fills. Points and pattern stay null when their
        // fields are missing.
        ArrayList holes = new ArrayList();
        ArrayList pattern = null;
        float strokeWidth = 0.0f;
        float zIndex = 0.0f;
        int jointType = 0;
        int strokeColor = 0;
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        int fillColor = 0;
        ArrayList points = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id in each header picks the target. Ids 2 to 12 are read, and every other
            // id is skipped by its recorded size, so extra fields do not break reading.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    continue;
                case 3:
                    SafeParcelReader.readList(parcel, header, holes, PolygonOptionsCreator.class.getClassLoader());
                    continue;
                case 4:
                    strokeWidth = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case 5:
                    strokeColor = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 6:
                    fillColor = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 7:
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case 8:
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 9:
                    geodesic = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 10:
                    clickable = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 11:
                    jointType = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 12:
                    pattern = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the recorded end, which catches a
        // field that read too many or too few bytes.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The values are passed in field-id order, from points (2) to pattern (12).
        return HiddenConstructors.create(PolygonOptions.class, points, holes, strokeWidth, strokeColor, fillColor, zIndex, visible, geodesic, clickable, jointType, pattern);
    }
}
