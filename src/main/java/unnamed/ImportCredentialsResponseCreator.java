/*
 * Reads and writes ImportCredentialsForDeviceSetupResponse in SafeParcel format, where the only
 * field carried is a Bundle with field id 1. createFromParcel walks the field headers up to the
 * object's end, and writeToParcel emits the matching header and field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ImportCredentialsResponseCreator implements Parcelable.Creator<ImportCredentialsForDeviceSetupResponse> {
    public ImportCredentialsResponseCreator()
    { }

    @Override
    public ImportCredentialsForDeviceSetupResponse createFromParcel(Parcel parcel)
    {
        // validateObjectHeader returns the end position of this object's data. The loop below
        // stops at that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle resp = null;

        while(parcel.dataPosition() < end)
        {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(fieldHeader))
            {
                case 1:
                    resp = SafeParcelReader.createBundle(parcel, fieldHeader);
                    break;
                // Unknown field ids are skipped, so a parcel carrying extra fields still reads. A
                // parcel without field 1 yields a response holding a null bundle.
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ImportCredentialsForDeviceSetupResponse(resp);
    }

    @Override
    public ImportCredentialsForDeviceSetupResponse[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupResponse[size];
    }

    public static void writeToParcel(ImportCredentialsForDeviceSetupResponse response, Parcel out, int flags)
    {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Writes the value of Q() as field 1. With writeNull false, a null bundle writes no field,
        // and the reader turns that back into null.
        SafeParcelWriter.writeBundle(out, 1, response.Q(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
