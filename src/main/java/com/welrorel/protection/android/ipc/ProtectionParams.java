/*
 * Settings sent to the service inside the INIT_CLIENT message: the protection URL, an optional
 * debug key and the biometrics flag, written and read in that order.
 */
package com.welrorel.protection.android.ipc;

import android.os.Parcel;
import android.os.ParcelFormatException;
import android.os.Parcelable;

public class ProtectionParams implements Parcelable {
  public String url;
  public String debugKey;
  public boolean enableBiometrics;

  public static final Creator<ProtectionParams> CREATOR = new Creator<ProtectionParams>() {
    public ProtectionParams createFromParcel(Parcel in) {
      String s = in.readString();
      String debugKey = in.readString();
      // The boolean travels as an int, 1 for true and 0 for false.
      boolean enableBiometrics = in.readInt() == 1;

      // Only the URL is required; a null debug key is accepted.
      if(s == null) {
        throw new ParcelFormatException();
      }

      return new ProtectionParams(s, debugKey, enableBiometrics);
    }

    public ProtectionParams[] newArray(int i) {
      return new ProtectionParams[i];
    }
  };

  public ProtectionParams(String url, String debugKey, boolean enableBiometrics) {
    this.url = url;
    this.debugKey = debugKey;
    this.enableBiometrics = enableBiometrics;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(url);
    dest.writeString(debugKey);
    dest.writeInt(enableBiometrics ? 1 : 0);
  }

}
