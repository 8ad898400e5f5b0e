/*
 * Holds a remote-fetch flag and one typed registry option, each set once in the constructor; the
 * nested type keeps a flag, a type, a device-only flag and an id list the same way.
 */
package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the request to clear the credential registry.
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class ClearRegistryRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearRegistryRequest> CREATOR = new b();

    private final boolean fetchRemote;
    private final ClearTypedRegistryOption typedOption;

    public ClearRegistryRequest(boolean fetchRemote, ClearTypedRegistryOption typedOption) {
        this.fetchRemote = fetchRemote;
        this.typedOption = typedOption;
    }

    public final ClearTypedRegistryOption Q() {
        return typedOption;
    }

    public final boolean a0() {
        return fetchRemote;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        b.c(this, dest, flags);
    }

    /** Which registry entries of one credential type are cleared. */
    public static final class ClearTypedRegistryOption extends AbstractSafeParcelable {
        public static final Parcelable.Creator<ClearTypedRegistryOption> CREATOR = new d();

        private final boolean fetchRemote;
        private final String type;
        private final boolean deviceOnly;
        private final List<String> ids;

        public ClearTypedRegistryOption(boolean fetchRemote, String type, boolean deviceOnly, List<String> ids) {
            this.fetchRemote = fetchRemote;
            this.type = type;
            this.deviceOnly = deviceOnly;
            this.ids = ids;
        }

        public final boolean Q() {
            return fetchRemote;
        }

        public final boolean a0() {
            return deviceOnly;
        }

        public final List<String> b0() {
            return ids;
        }

        public final String c0() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            d.c(this, dest, flags);
        }
    }
}
