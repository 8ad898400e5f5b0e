package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public final Scope[] newArray(int size) {
        return new Scope[size];
    }

    @Override
    public final Scope createFromParcel(Parcel parcel) {
        // Fields are read until the parcel reaches the returned end offset.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Absent fields leave 0 and null in the Scope.
        int i = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                name = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Scope(i, name);
    }
}
