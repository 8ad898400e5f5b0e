/*
 * Rebuilds a ChannelIdValue from a safe-parcel encoded Parcel. It reads field headers until the
 * object's end position, keeps fields 2, 3 and 4 and skips any other id. The collected values then
 * go to a hidden constructor in the order int, field 3, field 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ChannelIdValueCreator implements Parcelable.Creator
{
    public ChannelIdValueCreator() {
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Gives the end position of this object; fields absent from the parcel keep these defaults
        // of null strings and 0.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        int intValue = 0;
        String secondString = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                case 4:
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    continue;
            }
        }
        // Fails if reading did not stop exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(ChannelIdValue.class, intValue, firstString, secondString);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ChannelIdValue[n];
    }
}
