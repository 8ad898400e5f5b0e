/*
 * Parcel creator that rebuilds a CameraPosition from a safe-parcel object. It reads the object
 * header to learn where the object ends, reads fields by id until that position (2 target, 3 zoom,
 * 4 tilt, 5 bearing), checks that reading stopped exactly at the end, and builds the position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator<CameraPosition> {

    /**
     * Reads a camera position from the parcel.
     * @param parcel the parcel
     * @return the camera position
     */
    @Override
    public final CameraPosition createFromParcel(Parcel parcel) {

        // variables
        LatLng target = null;
        // Fields absent from the parcel keep these zero defaults.
        float zoom = 0.0F;
        float tilt = 0.0F;
        float bearing = 0.0F;

        // begin header
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);

        // parse content
        while (parcel.dataPosition() < endPosition) {
            int header = SafeParcelReader.readHeader(parcel);

            switch(SafeParcelReader.getFieldId(header)) {
                case 2:
                    target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    zoom = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    tilt = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    bearing = SafeParcelReader.readFloat(parcel, header);
                    break;
                // Unknown ids are skipped, so extra fields don't stop the read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // end header
        SafeParcelReader.ensureAtEnd(parcel, endPosition);

        return new CameraPosition(target, zoom, tilt, bearing);
    }

    /**
     * New array.
     * @param size the array size
     * @return the camera positions array
     */
    @Override
    public final CameraPosition[] newArray(int size) {
        // Array of nulls of the requested length, as Parcelable.Creator requires.
        return new CameraPosition[size];
    }
}
