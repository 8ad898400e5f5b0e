package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

public final class ChannelIdValueCreator implements Parcelable.Creator
{
    public ChannelIdValueCreator() {
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.validateObjectHeader(parcel);
        String firstString = null;
        int intValue = 0;
        String secondString = null;
        while (parcel.dataPosition() < end) {
            final int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
                case 4:
                    secondString = ParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    firstString = ParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    intValue = ParcelReader.readInt(parcel, header);
                    continue;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ChannelIdValue(intValue, firstString, secondString);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ChannelIdValue[n];
    }
}
