package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.vision.zzaj;

public final class RectParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateHeader returns the end position that bounds the field loop.
        int end = ParcelReader.validateHeader(parcel);
        Rect rect = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Every field other than id 2 is skipped. rect stays null when field 2 is absent.
            if (ParcelReader.getFieldId(header) != 2) {
                ParcelReader.skipField(parcel, header);
            } else {
                rect = (Rect) ParcelReader.readParcelable(parcel, header, Rect.CREATOR);
            }
        }
        // Checks that reading stopped exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzaj(rect);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzaj[i];
    }
}
