/*
 * Holds a single cleared flag, set in the constructor and read back by Q.
 */
package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: whether the creation options were cleared.
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.ClearCreationOptionsResponseCreator;

public final class ClearCreationOptionsResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearCreationOptionsResponse> CREATOR = new ClearCreationOptionsResponseCreator();

    private final boolean cleared;

    public ClearCreationOptionsResponse(boolean cleared) {
        this.cleared = cleared;
    }

    public final boolean Q() {
        return cleared;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ClearCreationOptionsResponseCreator.writeToParcel(this, dest, flags);
    }
}
