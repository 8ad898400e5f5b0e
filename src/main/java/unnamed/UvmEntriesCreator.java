/*
 * Parcelable creator that rebuilds a UvmEntries from a safe-parcel. It reads field headers up to
 * the object's end, keeps field 1 as a typed list of UvmEntry, skips every other field and builds
 * the result through HiddenConstructors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UvmEntriesCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If field 1 appears twice, the later list replaces the earlier one; if it is absent,
            // a null list is passed on.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, UvmEntry.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(UvmEntries.class, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UvmEntries[i];
    }
}
