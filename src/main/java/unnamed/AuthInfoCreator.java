package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.auth.zzax;

public final class AuthInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the offset where this object's data stops, and the loop reads fields up to it.
        int end = ParcelReader.readObjectHeader(parcel);
        String str = null;
        int accountType = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            // Fields may come in any order and unknown ids are skipped. A missing field leaves
            // accountType at 0 and str null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    ParcelReader.skipField(parcel, header);
                } else {
                    str = ParcelReader.readString(parcel, header);
                }
            } else {
                accountType = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzax(accountType, str);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzax[size];
    }
}
