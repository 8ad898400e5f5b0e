package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the answer to a credential import during device setup.
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ImportCredentialsResponseCreator;

public final class ImportCredentialsForDeviceSetupResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ImportCredentialsForDeviceSetupResponse> CREATOR = new ImportCredentialsResponseCreator();

    private final Bundle responseData;

    public ImportCredentialsForDeviceSetupResponse(Bundle responseData) {
        this.responseData = responseData;
    }

    public final Bundle Q() {
        return responseData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ImportCredentialsResponseCreator.writeToParcel(this, dest, flags);
    }
}
