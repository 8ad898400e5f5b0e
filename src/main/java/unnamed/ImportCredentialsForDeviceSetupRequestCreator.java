/*
 * Converts a credential-import request to and from a Parcel in the SafeParcel layout: an object
 * header, then fields tagged by id 1 (string), 2 (Uri parcelable) and 3 (Bundle). writeRequest is
 * the writing half; createFromParcel reads fields in any order up to the end position taken from
 * the header, then calls the three-argument constructor; newArray serves the Parcelable.Creator
 * contract.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ImportCredentialsForDeviceSetupRequestCreator implements Parcelable.Creator<ImportCredentialsForDeviceSetupRequest> {
    public static void writeRequest(ImportCredentialsForDeviceSetupRequest request, Parcel dest, int flags) {
        // The start offset must be handed to finishObjectHeader, which fills in the object's size;
        // with the final false, a null value writes no field at all.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, request.a0(), false);
        SafeParcelWriter.writeParcelable(dest, 2, request.b0(), flags, false);
        SafeParcelWriter.writeBundle(dest, 3, request.Q(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public ImportCredentialsForDeviceSetupRequest createFromParcel(Parcel source) {
        int position = SafeParcelReader.validateObjectHeader(source);
        String packageName = null;
        Uri callbackUri = null;
        Bundle requestData = null;
        // Fields absent from the parcel keep their null starting values.
        while (source.dataPosition() < position) {
            int header = SafeParcelReader.readHeader(source);
            int key = SafeParcelReader.getFieldId(header);
            if (key != 1) {
                if (key != 2) {
                    if (key != 3) {
                        // Unknown ids are skipped by their recorded size, so extra fields are
                        // passed over rather than misread.
                        SafeParcelReader.skipUnknownField(source, header);
                    } else {
                        requestData = SafeParcelReader.createBundle(source, header);
                    }
                } else {
                    callbackUri = SafeParcelReader.createParcelable(source, header, Uri.CREATOR);
                }
            } else {
                packageName = SafeParcelReader.createString(source, header);
            }
        }
        // Throws if reading stopped anywhere other than the recorded end position.
        SafeParcelReader.ensureAtEnd(source, position);
        return new ImportCredentialsForDeviceSetupRequest(packageName, callbackUri, requestData);
    }

    @Override
    public ImportCredentialsForDeviceSetupRequest[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupRequest[size];
    }
}
