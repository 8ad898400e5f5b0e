/*
 * Holds a package name, a callback Uri and a request Bundle, each fixed at construction and read
 * back by a0, b0 and Q respectively.
 */
package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the request to import credentials while a device is set up.
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ImportCredentialsForDeviceSetupRequestCreator;

public final class ImportCredentialsForDeviceSetupRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ImportCredentialsForDeviceSetupRequest> CREATOR = new ImportCredentialsForDeviceSetupRequestCreator();

    private final String packageName;
    private final Uri callbackUri;
    private final Bundle requestData;

    public ImportCredentialsForDeviceSetupRequest(String packageName, Uri callbackUri, Bundle requestData) {
        this.packageName = packageName;
        this.callbackUri = callbackUri;
        this.requestData = requestData;
    }

    public final Bundle Q() {
        return requestData;
    }

    public final String a0() {
        return packageName;
    }

    public final Uri b0() {
        return callbackUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ImportCredentialsForDeviceSetupRequestCreator.writeRequest(this, dest, flags);
    }
}
