/*
 * Parcelable creator that reads a safe-parcel object with a version int as field 1, a
 * ConnectionResult as field 2 and an account response as field 3. It builds a zak from them, and
 * newArray makes zak arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns its end position; the loop reads fields until the
        // parcel reaches that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionResult connectionResult = null;
        int version = 0;
        zav accountResponse = null;
        // Fields may come in any order; a field that is absent keeps its default, 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountResponse = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(zak.class, version, connectionResult, accountResponse);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zak[size];
    }
}
