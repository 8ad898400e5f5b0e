/*
 * Wraps shared plain text as a parcelable payload. The companion builds it from an intent's
 * EXTRA_TEXT, reporting an error and returning null when the intent or the extra is missing. The
 * text is then written to and read from a Parcel as a single string.
 */
package de.almelor.project.android.xworks.intent.model;

import android.content.Intent;
import android.os.Parcel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorReporter;

public class XwImportTextIntent implements XwIntent<String> {

  public static final int MAX_ITEMS = 8;
  public static final XwImportTextIntent.Companion companion = new XwImportTextIntent.Companion(null);

  public String text;

  public String getText() {
    final String text = this.text;
    // A null text, possible after reading a Parcel that held null, comes back as an empty string.
    return text != null ? text : "";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.getClass();
    parcel.writeString(text);
  }

  @Override
  public Object getData() {
    return getText();
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final XwImportTextIntent fromIntent(Intent iIntent) {
      final String iText = iIntent != null ? iIntent.getStringExtra(Intent.EXTRA_TEXT) : null;
      if (iText != null) {
        return new XwImportTextIntent(iText);
      }
      ErrorReporter.report();
      return null;
    }

    public Companion() {
    }
  }

  public XwImportTextIntent(String text) {
    // Throws NullPointerException on null, so only the Parcel constructor can leave text null.
    text.getClass();
    this.text = text;
  }

  static {
    CREATOR = new Creator<XwImportTextIntent>() {

      @Override
      public XwImportTextIntent createFromParcel(Parcel parcel) {
        parcel.getClass();
        return new XwImportTextIntent(parcel);
      }

      @Override
      public XwImportTextIntent[] newArray(int size) {
        return new XwImportTextIntent[size];
      }
    };
  }

  public static final Creator<XwImportTextIntent> CREATOR;

  public XwImportTextIntent(Parcel parcel) {
    parcel.getClass();
    text = parcel.readString();
  }

}
