/*
 * Rebuilds a SignInAccount from a safe-parcel encoded Parcel. It reads fields by id until the end
 * offset given by the object header, then passes the collected values to the constructor through
 * HiddenConstructors.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Both string fields start as empty strings and the account starts as null, so any field
      // absent from the parcel keeps these values.
      String stringField4 = "";
      GoogleSignInAccount account = null;
      String stringField8 = stringField4;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
         case 4:
            stringField4 = SafeParcelReader.createString(parcel, header);
            break;
         case 7:
            account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
            break;
         case 8:
            stringField8 = SafeParcelReader.createString(parcel, header);
            break;
         default:
            // Unrecognised field ids are skipped using the length in their header, so extra fields
            // do not break reading.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly at the end offset taken from the object header.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return HiddenConstructors.create(SignInAccount.class, stringField4, account, stringField8);
   }


   @Override
   public final Object[] newArray(int size) {
      return new SignInAccount[size];
   }
}
