/*
 * Keeps one cleared flag, given to the constructor and returned by Q.
 */
package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: whether the registry was cleared.
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ClearRegistryResponseCreator;

public final class ClearRegistryResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearRegistryResponse> CREATOR = new ClearRegistryResponseCreator();

    private final boolean cleared;

    public ClearRegistryResponse(boolean cleared) {
        this.cleared = cleared;
    }

    public final boolean Q() {
        return cleared;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ClearRegistryResponseCreator.writeToParcel(this, dest, flags);
    }
}
