package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzav;

public final class AuthParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is where this object's data stops; fields are read until the position reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        int anInt = 0;
        String text = null;
        int anInt2 = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Field 1 and 3 are ints, 2 is a string. Unknown ids are skipped. Absent fields keep 0
            // or null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        anInt2 = ParcelReader.readInt(parcel, header);
                    }
                } else {
                    text = ParcelReader.createString(parcel, header);
                }
            } else {
                anInt = ParcelReader.readInt(parcel, header);
            }
        }


        // Checks that reading ended exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzav(anInt, text, anInt2);
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return new zzav[paramInt];
    }
}
