/*
 * Carries no data: reading skips every field of the parcel's object, and writing emits only an
 * empty object header.
 */
package com.google.android.gms.internal.mlkit_vision_document_scanner;

// Stands in for com.google.android.gms:play-services-mlkit-document-scanner, which the registry does
// not serve: one entry of the scanner's result list, read from the safe-parcel format.

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzuc extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzuc> CREATOR = new Parcelable.Creator<zzuc>() {
        @Override
        public zzuc createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzuc();
        }

        @Override
        public zzuc[] newArray(int size) {
            return new zzuc[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
