/*
 * Rebuilds a Scope from a SafeParcel-format Parcel. It loops up to the object's end position,
 * reading field 1 as an int and field 2 as a string and skipping any other field. ensureAtEnd then
 * checks that reading stopped exactly at that end. Absent fields keep 0 and null, and the Scope is
 * built through HiddenConstructors.create from the two values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public final Scope[] newArray(int size) {
        return new Scope[size];
    }

    @Override
    public final Scope createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                name = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(Scope.class, i, name);
    }
}
