/*
 * Rebuilds a VisibleRegion from a SafeParcel-encoded Parcel. It reads headers up to the object's
 * end and stores field ids 2 to 6 as four LatLng corners and a LatLngBounds. Other ids are
 * skipped; the method then checks the end position and calls the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VisibleRegionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      LatLng nearLeft = null;
      LatLng nearRight = null;
      LatLng farLeft = null;
      LatLng farRight = null;
      // Fields missing from the parcel stay null when passed to VisibleRegion.
      LatLngBounds bounds = null;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Id 1 has no case, so it goes to the skip branch like any unknown id.
         switch(SafeParcelReader.getFieldId(header)) {
         case 2:
            nearLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            nearRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 4:
            farLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 5:
            farRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 6:
            bounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that the parcel position matches end and throws otherwise.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a typed array so that array reads produce VisibleRegion[] rather than Object[].
      return new VisibleRegion[size];
   }
}
