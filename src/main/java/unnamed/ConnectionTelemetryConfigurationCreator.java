/*
 * Rebuilds a ConnectionTelemetryConfiguration from a SafeParcel-encoded Parcel. createFromParcel
 * reads field headers until the object's end position and stores each known field id in a local.
 * Unknown ids are skipped. It then checks that reading stopped exactly at the end and passes the
 * locals to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      RootTelemetryConfiguration rootConfig = null;
      int[] allowedKeys = null;
      int[] disallowedKeys = null;
      boolean invocationEnabled = false;
      boolean timingEnabled = false;
      // Defaults for fields missing from the parcel: null for the nested config and both arrays,
      // false for the two flags, 0 for the int.
      int maxLogged = 0;

      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Field ids 1 to 6 each map to one constructor argument; if an id repeats, the later
         // value overwrites the earlier one.
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            rootConfig = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
            break;
         case 2:
            invocationEnabled = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 3:
            timingEnabled = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            allowedKeys = SafeParcelReader.createIntArray(parcel, header);
            break;
         case 5:
            maxLogged = SafeParcelReader.readInt(parcel, header);
            break;
         case 6:
            disallowedKeys = SafeParcelReader.createIntArray(parcel, header);
            break;
         default:
            // Unknown ids are skipped by their encoded size, so parcels that carry extra fields
            // still decode.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that the parcel position matches end and throws otherwise.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new ConnectionTelemetryConfiguration(rootConfig, invocationEnabled, timingEnabled, allowedKeys, maxLogged, disallowedKeys);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a typed array so that array reads produce ConnectionTelemetryConfiguration[]
      // rather than Object[].
      return new ConnectionTelemetryConfiguration[size];
   }
}
