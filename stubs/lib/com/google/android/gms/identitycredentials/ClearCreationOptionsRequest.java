/*
 * Holds a remote-fetch flag and one typed option, each set once in the constructor; the nested
 * type holds a flag, a type and an id list the same way.
 */
package com.google.android.gms.identitycredentials;

// Stands in for com.google.android.gms:play-services-identity-credentials, which the registry does
// not serve: the request to clear registered creation options.
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public final class ClearCreationOptionsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClearCreationOptionsRequest> CREATOR = new a();

    private final boolean fetchRemote;
    private final ClearTypedCreationOption typedOption;

    public ClearCreationOptionsRequest(boolean fetchRemote, ClearTypedCreationOption typedOption) {
        this.fetchRemote = fetchRemote;
        this.typedOption = typedOption;
    }

    public final ClearTypedCreationOption Q() {
        return typedOption;
    }

    public final boolean a0() {
        return fetchRemote;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        a.c(this, dest, flags);
    }

    /** Which creation options of one credential type are cleared. */
    public static final class ClearTypedCreationOption extends AbstractSafeParcelable {
        public static final Parcelable.Creator<ClearTypedCreationOption> CREATOR = new c();

        private final boolean fetchRemote;
        private final String type;
        private final List<String> ids;

        public ClearTypedCreationOption(boolean fetchRemote, String type, List<String> ids) {
            this.fetchRemote = fetchRemote;
            this.type = type;
            this.ids = ids;
        }

        public final boolean Q() {
            return fetchRemote;
        }

        public final List<String> a0() {
            return ids;
        }

        public final String b0() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            c.c(this, dest, flags);
        }
    }
}
