/*
 * Holds one stored user setting as a userId, key and value triple that moves between an SQLite
 * cursor, a Parcel and in-memory collections. readFromCursor and the Parcel constructor fill the
 * fields from three consecutive columns or parcel slots, and writeToParcel writes them back in the
 * same order. parseValue turns the stored string into an Integer, a JSONArray, a JSONObject or the
 * raw string, falling back to the caller's default. Identity is the userId and key pair, while the
 * content comparison looks only at value.
 */
package de.almelor.project.android.xworks.components.preferences.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import unnamed.PreferenceType;

public final class XwUserPreference implements IXwSqliteEntity, IXwDiffableItem {
  public static final Companion Companion = new Companion(null);

  public static final int STABILITY = 8;

  public static final Parcelable.Creator<XwUserPreference> CREATOR = new Parcelable.Creator<XwUserPreference>() {
    @Override
    public XwUserPreference createFromParcel(Parcel parcel) {
      // The bare getClass() calls here and below only force a NullPointerException when the
      // argument is null.
      parcel.getClass();
      return new XwUserPreference(parcel);
    }

    @Override
    public XwUserPreference[] newArray(int size) {
      return new XwUserPreference[size];
    }
  };

  public long userId;

  public String key = "";

  public String value;

  // region Parcelable
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.getClass();
    // The order userId, key, value must match the reads in the Parcel constructor; changing it on
    // one side shifts every field on the other.
    parcel.writeLong(this.userId);
    parcel.writeString(this.key);
    parcel.writeString(this.value);
  }
  // endregion

  @Override
  public boolean areContentsTheSame(IXwDiffableItem other) {
    // The cast assumes the other item is an XwUserPreference; any other type throws
    // ClassCastException. Only value is compared, so a record whose value changed reports
    // different contents while equals still treats it as the same item.
    other.getClass();
    XwUserPreference where = (XwUserPreference) other;
    return Objects2.areEqual(this.value, where.value);
  }

  public final String getKey() {
    return this.key;
  }

  public final void setKey(String key) {
    key.getClass();
    this.key = key;
  }

  public final long getUserId() {
    return this.userId;
  }

  public final void setUserId(long userId) {
    this.userId = userId;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public XwUserPreference() {
  }

  public XwUserPreference(Parcel parcel) {
    parcel.getClass();
    this.key = "";
    this.userId = parcel.readLong();
    String key = parcel.readString();
    // A null key in the parcel is stored as "", so key stays non-null, matching setKey and the
    // field default.
    this.key = key == null ? "" : key;
    this.value = parcel.readString();
  }

  public final Object parseValue(Object defaultValue, PreferenceType type) {
    type.getClass();
    String valueString = this.value;
    // An unset value returns defaultValue without parsing, whatever the requested type.
    if(valueString == null) return defaultValue;
    try {
      // Type of preference value?
      switch(type) {
        case NUMERIC: {
          // Text such as "abc" throws NumberFormatException here, which the outer catch turns into
          // defaultValue; "12" yields Integer 12.
          return Integer.parseInt(valueString);
        }
        case ARRAY: {
          try {
            // Fix value if empty
            if(valueString.length() == 0) {
              // An empty stored string becomes "[]", so it yields an empty array and not the
              // default.
              valueString = new JSONArray().toString();
            }

            return new JSONArray(valueString);
          }
          catch(Exception ex) {
            // Handle exception
            ex.printStackTrace();
          }

          // Fallback to default value
          return defaultValue;
        }
        case OBJECT: {
          try {
            // Fix value if empty
            if(valueString.length() == 0) {
              valueString = new JSONObject().toString();
            }

            return new JSONObject(valueString);
          }
          catch(Exception ex) {
            // Handle exception
            ex.printStackTrace();
          }

          // Fallback to default value
          return defaultValue;
        }
        // Any other type returns the stored string unchanged.
        default: {
          return valueString;
        }
      }
    }
    catch(Exception ex) {
      // Handle exception
      ex.printStackTrace();
    }
    return defaultValue;
  }

  // region Query
  public int readFromCursor(Cursor cursor, int cursorPos) {
    cursor.getClass();
    // Reads userId, key and value from three consecutive columns starting at cursorPos and returns
    // the position after them. For example, cursorPos 4 reads columns 4, 5 and 6 and returns 7, so
    // the caller can read the next columns from there. A null key column throws
    // NullPointerException.
    this.userId = cursor.getLong(cursorPos);
    int i = cursorPos + 1;
    String cursorString = cursor.getString(i);
    cursorString.getClass();
    this.key = cursorString;
    this.value = cursor.getString(i + 1);
    return i + 2;
  }
  // endregion

  @Override
  public boolean equals(Object other) {
    if(this == other) return true;
    if(other == null || !Objects2.areEqual(XwUserPreference.class, other.getClass())) return false;

    // Compare object
    XwUserPreference item = (XwUserPreference) other;
    // value takes no part in equality, and hashCode likewise uses only userId and key.
    return userId == item.userId &&
        Objects2.areEqual(key, item.key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, key);
  }

  /**
   * Companion object
   */
  public static final class Companion {
    // Constructor
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    // Constructor
    public Companion() {
    }
  }

}
