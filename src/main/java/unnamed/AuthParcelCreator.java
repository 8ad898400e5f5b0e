/*
 * Rebuilds a zzav from a SafeParcel-encoded Parcel and creates typed arrays for it, serving as the
 * Parcelable.Creator for that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzav;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and gets its end position; the loop below stops there, so data
        // after this object is left unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int anInt = 0;
        String text = null;
        int anInt2 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Fields 1 and 3 are ints and field 2 is a string; unknown ids are skipped, and absent
            // fields keep 0 or null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        anInt2 = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    text = SafeParcelReader.createString(parcel, header);
                }
            } else {
                anInt = SafeParcelReader.readInt(parcel, header);
            }
        }


        // Checks that reading stopped exactly at the object end before the object is constructed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(zzav.class, anInt, text, anInt2);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return new zzav[paramInt];
    }
}
