/*
 * Rebuilds a RetrieveBytesRequest from a safe parcel: the object header gives the end position,
 * then field headers are read until it, taking field 1 as the list of keys, field 2 as the
 * retrieve-all flag and skipping any other id. ensureAtEnd checks the parcel stopped exactly
 * there, and the request is built through HiddenConstructors, with null keys or a false flag when
 * a field was absent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RetrieveBytesRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList keys = null;

        boolean retrieveAll = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 2: {
                    retrieveAll = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 1:
                    keys = SafeParcelReader.createStringList(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(RetrieveBytesRequest.class, keys, retrieveAll);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RetrieveBytesRequest[size];
    }
}
