/*
 * Rebuilds a zzue from a SafeParcel-encoded Parcel. The only field read is field 1, a typed list
 * of zzuc; every other field is skipped. When field 1 is absent, zzue receives a null list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_document_scanner.zzuc;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzue;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        // validateObjectHeader returns the position where the object ends. Reading headers up to
        // that position keeps fields of later objects from being consumed. If field 1 repeats, the
        // last occurrence wins.
        while (parcel.dataPosition() < beginHeader) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, zzuc.CREATOR);
            }
        }
        // Throws if the reads stopped short of, or went past, the end position.
        SafeParcelReader.ensureAtEnd(parcel, beginHeader);
        return new zzue(arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzue[size];
    }
}
