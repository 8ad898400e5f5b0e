/*
 * Rebuilds a SignResponseData from a Parcel laid out in SafeParcel form. It reads the object
 * header to learn where the object ends, then walks the field headers up to that position. Field
 * ids 2 to 5 map to key handle, client data string, signature data and error code, and any other
 * id is skipped. A field that never appears stays null in the result, and newArray supplies typed
 * arrays for the Parcelable contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignResponseDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the parcel position at which this object's fields end, which bounds the loop below.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    byte[] keyHandle = null;
    String clientDataString = null;
    byte[] signatureData = null;
    byte[] errorCode = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          keyHandle = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 3:
          clientDataString = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          signatureData = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 5:
          errorCode = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          // Skipping unknown ids lets parcels that carry extra fields still be read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the object's end position before the result is built.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new SignResponseData(
        keyHandle,
        clientDataString,
        signatureData,
        errorCode);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignResponseData[size];
  }
}
