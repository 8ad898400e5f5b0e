/*
 * Rebuilds a DataHolder from a safe-parcel. It reads the fields by id into locals and checks that
 * reading stopped at the object's end. It then constructs the DataHolder through
 * HiddenConstructors from the version code, string array, cursor windows, status code and bundle.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = SafeParcelReader.validateObjectHeader(parcel);
        String[] strArr = null;
        CursorWindow[] cursorWindowArr = null;
        Bundle bundle = null;
        // Fields absent from the parcel keep these defaults: null arrays and bundle, and zero
        // version and status.
        int versionCode = 0;
        int statusCode = 0;
        // Reads fields until the header end. Ids 1 to 4 fill the string array, cursor windows, statusCode
        // and bundle, and id 1000 fills versionCode. Unknown ids are skipped, so extra fields do not break
        // reading.
        while (parcel.dataPosition() < beginHeader) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readFieldHeader);
            if (fieldId == 1) {
                strArr = SafeParcelReader.createStringArray(parcel, readFieldHeader);
            } else if (fieldId == 2) {
                cursorWindowArr = SafeParcelReader.createTypedArray(parcel, readFieldHeader, CursorWindow.CREATOR);
            } else if (fieldId == 3) {
                statusCode = SafeParcelReader.readInt(parcel, readFieldHeader);
            } else if (fieldId == 4) {
                bundle = SafeParcelReader.createBundle(parcel, readFieldHeader);
            } else if (fieldId != 1000) {
                SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                versionCode = SafeParcelReader.readInt(parcel, readFieldHeader);
            }
        }
        // Checks that reading ended exactly at the end position given by validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel, beginHeader);
        DataHolder dataHolder = HiddenConstructors.create(DataHolder.class, versionCode, strArr, cursorWindowArr, statusCode, bundle);
        dataHolder.zad();
        return dataHolder;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new DataHolder[size];
    }
}
