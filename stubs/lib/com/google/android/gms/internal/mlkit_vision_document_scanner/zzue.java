/*
 * Keeps the list passed to its constructor and writes it as a typed list inside one object header.
 */
package com.google.android.gms.internal.mlkit_vision_document_scanner;

// Stands in for com.google.android.gms:play-services-mlkit-document-scanner, which the registry does
// not serve: the scanner's result list (field 1 of its parcel).

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

import unnamed.ListResultCreator;

public final class zzue extends AbstractSafeParcelable {
    public static final ListResultCreator CREATOR = new ListResultCreator();

    private final List<zzuc> items;

    public zzue(List<zzuc> items) {
        this.items = items;
    }

    public final List<zzuc> getItems() {
        return this.items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeTypedList(dest, 1, this.items, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
