/*
 * Cached cloud attribute record with five string fields; it can be filled from a database cursor
 * row, sent through a Parcel and compared for list diffing. Identity rests on key alone, while
 * areContentsTheSame looks only at version, so an item with the same key but a new version counts
 * as changed.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import unnamed.CloudEntry;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

public class XwCloudAttribute implements IXwDiffableItem, IXwSqliteEntity, CloudEntry {

  public enum ItemType {
    FILE,
    FOLDER;

    /**
     * Returns a new array on each call, listing both constants in declaration order.
     */
    public static ItemType[] all() {
      return new ItemType[] {
              ItemType.FILE,
              ItemType.FOLDER
      };
    }
  }

  public String key;
  public String parentId;
  public String value;
  public String name;
  public String version;

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getParentId() {
    return parentId;
  }

  public XwCloudAttribute() {
  }

  /**
   * Reads the strings in exactly the order writeToParcel writes them; changing one order without
   * the other shifts every field.
   */
  public XwCloudAttribute(Parcel in) {
    key = in.readString();
    parentId = in.readString();
    value = in.readString();
    name = in.readString();
    version = in.readString();
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeString(parentId);
    dest.writeString(value);
    dest.writeString(name);
    dest.writeString(version);
  }

  public static final Parcelable.Creator<XwCloudAttribute> CREATOR = new Parcelable.Creator<XwCloudAttribute>() {
    @Override
    public XwCloudAttribute createFromParcel(Parcel in) {
      return new XwCloudAttribute(in);
    }

    @Override
    public XwCloudAttribute[] newArray(int size) {
      return new XwCloudAttribute[size];
    }
  };

  /**
   * Assumes item is an XwCloudAttribute. When this version is null, the contents always count as
   * the same.
   */
  @Override
  public boolean areContentsTheSame(IXwDiffableItem item) {
    final XwCloudAttribute a = (XwCloudAttribute) item;
    if (version != null) {
      if (!version.equals(a.version)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Equality and hashCode use key only, so parentId, value, name and version do not affect them.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    XwCloudAttribute that = (XwCloudAttribute) o;
    return key.equals(that.key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(key);
  }

  /**
   * Reads the five columns of CloudAttributeCache.queryAttributes (_id, folder_fk, file_fk, name,
   * value) starting at p and returns the next unread index, so further entities can continue on
   * the same row. Example: p = 3 reads columns 3 to 7 and returns 8. parentId is the folder and
   * value the file the attribute belongs to; version holds the attribute's text.
   */
  public int readFromCursor(Cursor c, int p) {
    int i = p;
    setKey(c.getString(i++));
    setParentId(c.getString(i++));
    setValue(c.getString(i++));
    setName(c.getString(i++));
    setVersion(c.getString(i++));
    return i;
  }
}
