/*
 * Implements the Parcelable.Creator for zzr, so Android can turn parcel data back into zzr objects
 * and allocate typed arrays of them. createFromParcel keeps one local for each known field id from
 * 2 to 10, fills each as its tagged entry is read, and passes them to the zzr constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a zzr by reading tagged entries until the parcel position reaches the end value from
 * SafeParcelReader.validateObjectHeader; entry order in the parcel does not matter.
 */
public final class EventParcelCreator implements Parcelable.Creator<zzr> {
    @Override
    public final zzr createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for ids absent from the parcel are null strings, zero ints and false booleans,
        // except field7, which stays true when id 7 is missing.
        String field2 = null;
        String field5 = null;
        String field6 = null;
        String field8 = null;
        int field3 = 0;
        int field4 = 0;
        boolean field9 = false;
        int field10 = 0;
        boolean field7 = true;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readInt(parcel, header);
                    break;
                // Ids not listed, including 1, go to SafeParcelReader.skipUnknownField instead of a field.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at end and throws otherwise, so a bad entry length
        // fails here instead of producing a half-read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in field-id order, 2 through 10, not in the order the locals were declared.
        return new zzr(field2, field3, field4, field5, field6, field7, field8, field9, field10);
    }

    @Override
    public final zzr[] newArray(int size) {
        // Standard Creator hook; the array it returns holds only nulls.
        return new zzr[size];
    }
}
