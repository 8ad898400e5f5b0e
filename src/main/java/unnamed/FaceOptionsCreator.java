/*
 * Rebuilds a zzf from a safe-parcel Parcel and creates typed zzf arrays for the Parcelable
 * framework. createFromParcel reads fields by id until the object's end position, then checks that
 * reading stopped exactly there.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.vision.face.internal.client.zzf;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FaceOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: the float is -1.0f, the ints 0 and
        // the flags false.
        float floatValue = -1.0f;
        int thirdValue = 0;
        int secondValue = 0;
        int firstValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields may arrive in any order. Ids 2 to 4 fill the ints, 5 and 6 the flags, and 7 the
        // float; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    firstValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 3:
                    secondValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 4:
                    thirdValue = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 5:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 6:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 7:
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    continue;
                default:
                    // Unknown ids are skipped by the size in their header, so extra fields do not
                    // break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow the field ids 2 to 7 in order.
        return new zzf(firstValue, secondValue, thirdValue, firstFlag, secondFlag, floatValue);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzf[i];
    }
}
