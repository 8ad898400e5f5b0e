/*
 * Parcelable creator that rebuilds a PublicKeyCredentialDescriptor from a SafeParcel-encoded
 * parcel. createFromParcel reads the object header to learn where the object ends, then walks
 * field headers up to that position. It takes field 2 as a string, field 3 as a byte array and
 * field 4 as a typed list of Transport, and passes them to the constructor in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialDescriptor[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int endPosition = SafeParcelReader.validateObjectHeader(parcel);
        // A field that is absent from the parcel stays null and is passed to the constructor as
        // null.
        ArrayList arrayList = null;
        byte[] value = null;
        String key = null;
        while (parcel.dataPosition() < endPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    key = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    value = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                    break;
                default:
                    // An unknown field id is skipped by the length in its header, so the fields
                    // after it still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading stopped anywhere but the end position recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, endPosition);
        return new PublicKeyCredentialDescriptor(key, value, arrayList);
    }
}
