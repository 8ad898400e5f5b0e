package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;

public final class ImportCredentialsForDeviceSetupRequestCreator implements Parcelable.Creator<ImportCredentialsForDeviceSetupRequest> {
    /**
     * Field ids 1, 2 and 3 must match the cases in createFromParcel; changing one side alone loses
     * that value.
     */
    public static void writeRequest(ImportCredentialsForDeviceSetupRequest request, Parcel dest, int flags) {
        int start = ParcelWriter.beginObject(dest);
        ParcelWriter.writeString(dest, 1, request.a0(), false);
        ParcelWriter.writeParcelable(dest, 2, request.b0(), flags, false);
        ParcelWriter.writeBundle(dest, 3, request.Q(), false);
        ParcelWriter.endObject(dest, start);
    }

    @Override
    public ImportCredentialsForDeviceSetupRequest createFromParcel(Parcel source) {
        // Position is where this object's data ends; the loop must not read past it.
        int position = ParcelReader.readObjectEnd(source);
        String packageName = null;
        Uri callbackUri = null;
        Bundle requestData = null;
        // Reads fields in any order until the object end; unknown ids are skipped, and absent
        // fields stay null.
        while (source.dataPosition() < position) {
            int header = ParcelReader.readHeader(source);
            int key = ParcelReader.getFieldId(header);
            if (key != 1) {
                if (key != 2) {
                    if (key != 3) {
                        ParcelReader.skipField(source, header);
                    } else {
                        requestData = ParcelReader.readBundle(source, header);
                    }
                } else {
                    callbackUri = (Uri) ParcelReader.readParcelable(source, header, Uri.CREATOR);
                }
            } else {
                packageName = ParcelReader.readString(source, header);
            }
        }
        ParcelReader.checkEnd(source, position);
        return new ImportCredentialsForDeviceSetupRequest(packageName, callbackUri, requestData);
    }

    @Override
    public ImportCredentialsForDeviceSetupRequest[] newArray(int size) {
        return new ImportCredentialsForDeviceSetupRequest[size];
    }
}
