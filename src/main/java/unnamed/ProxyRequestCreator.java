/*
 * Rebuilds a ProxyRequest from a SafeParcel-format parcel. It reads the object header to find
 * where the object ends, then loops over the field headers, storing each value by its id. Finally
 * it builds the request through HiddenConstructors.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      String url = null;
      byte[] body = null;
      Bundle headers = null;
      // Any field absent from the parcel keeps these defaults: null, or 0.
      long timeout = 0L;
      int versionCode = 0;
      int method = 0;

      // Fields may arrive in any order. A repeated id overwrites the earlier value.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            url = SafeParcelReader.createString(parcel, header);
            break;
         case 2:
            method = SafeParcelReader.readInt(parcel, header);
            break;
         case 3:
            timeout = SafeParcelReader.readLong(parcel, header);
            break;
         case 4:
            body = SafeParcelReader.createByteArray(parcel, header);
            break;
         case 5:
            headers = SafeParcelReader.createBundle(parcel, header);
            break;
         // Id 1000 carries the version code, which is separate from payload ids 1 to 5.
         case 1000:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         default:
            // Unknown ids are skipped, so a parcel with extra fields still parses.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end recorded from the header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The version code comes first, then the fields in id order 1 to 5.
      return HiddenConstructors.create(ProxyRequest.class, versionCode, url, method, timeout, body, headers);
   }

   @Override
   public final Object[] newArray(int size) {
      // Typed array used when a parcel holds an array of these objects.
      return new ProxyRequest[size];
   }
}
