/*
 * Rebuilds an AuthenticatorErrorResponse from a safe-parcel. It validates the object header to
 * learn where the object ends, then reads tagged fields in any order until that position. Field 2
 * holds a code, field 3 an error message and field 4 an error code, and any other id is skipped.
 * The collected values then go to a reflective constructor helper.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthenticatorErrorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorErrorResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String errorMessage = null;
        // A field missing from the parcel keeps its default here: a null message or a zero code.
        int errorCode = 0;
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                code = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                errorMessage = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                errorCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // ensureAtEnd checks that reading stopped exactly at the end found from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field order 2, 3, 4.
        return HiddenConstructors.create(AuthenticatorErrorResponse.class, code, errorMessage, errorCode);
    }
}
