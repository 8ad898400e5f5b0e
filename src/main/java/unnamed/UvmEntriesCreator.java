package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;

import java.util.ArrayList;

public final class UvmEntriesCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Only field 1 is read and all others are skipped. A missing field leaves the list
            // null, and a repeated field keeps the last copy.
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = ParcelReader.createTypedList(parcel, header, UvmEntry.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new UvmEntries(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UvmEntries[i];
    }
}
