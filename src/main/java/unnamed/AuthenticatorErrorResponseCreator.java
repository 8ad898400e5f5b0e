package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;

public final class AuthenticatorErrorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AuthenticatorErrorResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String errorMessage = null;
        int errorCode = 0;
        int code = 0;
        // Field 2 is the code, 3 the message and 4 the error code. Unknown ids are skipped, so
        // extra fields do not break reading. Missing fields keep 0 or null.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 2) {
                code = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                errorMessage = ParcelReader.readString(parcel, header);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                errorCode = ParcelReader.readInt(parcel, header);
            }
        }
        // Runs once, after every field up to end is consumed.
        ParcelReader.finishObjectHeader(parcel, end);
        // The argument order is code, message, then error code.
        return new AuthenticatorErrorResponse(code, errorMessage, errorCode);
    }
}
