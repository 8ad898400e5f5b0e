/*
 * Rebuilds a BrowserPublicKeyCredentialRequestOptions from a SafeParcel-encoded Parcel by reading
 * fields by id up to the object's end offset. It then hands the collected values to
 * HiddenConstructors in a fixed order: request options, Uri, byte array.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BrowserRequestOptionsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop, so this object never reads into data that
        // follows it in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel stays null and is passed on as null.
        PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
        Uri uri = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        // Ids other than 2, 3 and 4 are skipped by their header length, so newer
                        // writers with extra fields still parse.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                    else {
                        bytes = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                else {
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                }
            }
            else {
                publicKeyCredentialRequestOptions = SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
            }
        }
        // Checks that the loop stopped exactly at the end offset rather than past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return HiddenConstructors.create(BrowserPublicKeyCredentialRequestOptions.class, publicKeyCredentialRequestOptions, uri, bytes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BrowserPublicKeyCredentialRequestOptions[size];
    }
}
