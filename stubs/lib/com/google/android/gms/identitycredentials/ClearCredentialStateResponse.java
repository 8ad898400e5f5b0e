package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the (empty) answer to clearing the credential state.
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ClearCredentialStateResponseCreator;

public final class ClearCredentialStateResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearCredentialStateResponse> CREATOR = new ClearCredentialStateResponseCreator();

    public ClearCredentialStateResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ClearCredentialStateResponseCreator.writeToParcel(this, dest, flags);
    }
}
