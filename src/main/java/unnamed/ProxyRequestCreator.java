package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

public final class ProxyRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Fields are read by id, not by position, so their order in the parcel does not matter. A
      // repeated id keeps its last value.
      int end = ParcelReader.validateObjectHeader(parcel);
      String url = null;
      byte[] body = null;
      Bundle headers = null;
      long timeout = 0L;
      int versionCode = 0;
      // Any field missing from the parcel keeps its default: null, or 0.
      int method = 0;

      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         switch(ParcelReader.getFieldId(header)) {
         case 1:
            url = ParcelReader.createString(parcel, header);
            break;
         case 2:
            method = ParcelReader.readInt(parcel, header);
            break;
         case 3:
            timeout = ParcelReader.readLong(parcel, header);
            break;
         case 4:
            body = ParcelReader.createByteArray(parcel, header);
            break;
         case 5:
            headers = ParcelReader.createBundle(parcel, header);
            break;
         case 1000:
            versionCode = ParcelReader.readInt(parcel, header);
            break;
         // Unknown ids are skipped, so parcels carrying extra fields still read.
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Fails unless reading stopped exactly at the end recorded in the header.
      ParcelReader.ensureAtEnd(parcel, end);
      return new ProxyRequest(versionCode, url, method, timeout, body, headers);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ProxyRequest[size];
   }
}
