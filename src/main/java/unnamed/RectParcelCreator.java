/*
 * Rebuilds a zzae from a SafeParcel holding a Rect in field 2, and makes typed arrays of zzae.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.vision.zzae;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RectParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 2 is absent; other field ids are skipped, and a repeated field 2
        // keeps the last Rect.
        Rect rect = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                rect = SafeParcelReader.createParcelable(parcel, header, Rect.CREATOR);
            }
        }
        // Fails unless reading ended exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzae(rect);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzae[i];
    }
}
