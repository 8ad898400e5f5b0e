/*
 * Rebuilds a zzax object from a safe-parcel. createFromParcel reads field 1 as an int version code
 * and field 2 as a string until the object's end position, then hands both to
 * HiddenConstructors.create. newArray gives typed zzax arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzax;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountType = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Fields may come in any order and unknown ids are skipped. A missing field leaves
            // versionCode at 0 and accountType null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    accountType = SafeParcelReader.createString(parcel, header);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Confirms that reading stopped exactly at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(zzax.class, versionCode, accountType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzax[size];
    }
}
