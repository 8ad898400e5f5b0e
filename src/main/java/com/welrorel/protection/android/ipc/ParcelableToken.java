/*
 * Holds a token value, its creation time and its lifetime, parcelled in that order for TOKEN
 * replies. TokenReceiver reads the fields directly and treats the token as live while created plus
 * lifetime exceeds SystemClock.elapsedRealtime.
 */
package com.welrorel.protection.android.ipc;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

public class ParcelableToken implements Parcelable {
  String token;
  long created;
  long lifetime;

  public static final Creator<ParcelableToken> CREATOR = new Creator<ParcelableToken>() {
    public ParcelableToken createFromParcel(Parcel in) {
      String s = in.readString();
      long t = in.readLong();
      long l = in.readLong();

      // A null token, or a zero time or lifetime, is rejected as a malformed parcel.
      if(s == null || t == 0 || l == 0) {
        throw new ParcelFormatException();
      }

      return new ParcelableToken(s, t, l);
    }

    public ParcelableToken[] newArray(int i) {
      return new ParcelableToken[i];
    }
  };

  public ParcelableToken(String t, long c, long l) {
    token = t;
    created = c;
    lifetime = l;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(token);
    dest.writeLong(created);
    dest.writeLong(lifetime);
  }
}
