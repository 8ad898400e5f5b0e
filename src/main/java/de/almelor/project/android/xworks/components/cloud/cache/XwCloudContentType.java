/*
 * Parcelable database entity holding a content id, a name and an enabled flag, built in this code
 * only from a Parcel. writeToParcel stores the flag as the int 1 or 0 and the constructor treats
 * exactly 1 as true, so the field order in both must stay in step.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

public class XwCloudContentType implements IXwSqliteEntity {

  public long contentId;
  public String contentName;
  public boolean enabled;

  public XwCloudContentType(Parcel in) {
    contentId = in.readLong();
    contentName = in.readString();
    enabled = in.readInt() == 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(contentId);
    dest.writeString(contentName);
    dest.writeInt(enabled ? 1 : 0);
  }

  public static final Parcelable.Creator<XwCloudContentType> CREATOR = new Parcelable.Creator<XwCloudContentType>() {
    @Override
    public XwCloudContentType createFromParcel(Parcel in) {
      return new XwCloudContentType(in);
    }

    @Override
    public XwCloudContentType[] newArray(int size) {
      return new XwCloudContentType[size];
    }
  };
}
