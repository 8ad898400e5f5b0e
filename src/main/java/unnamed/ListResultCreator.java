package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.mlkit_vision_document_scanner.zzuc;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzue;

import java.util.ArrayList;

/**
 * Only field id 1, a list of zzuc items, is read; every other field is skipped.
 */
public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int beginHeader = ParcelReader.beginHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < beginHeader) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipField(parcel, header);
            } else {
                arrayList = ParcelReader.readParcelableList(parcel, header, zzuc.CREATOR);
            }
        }
        ParcelReader.finishHeader(parcel, beginHeader);
        // If field 1 is absent, zzue receives a null list.
        return new zzue(arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzue[size];
    }
}
