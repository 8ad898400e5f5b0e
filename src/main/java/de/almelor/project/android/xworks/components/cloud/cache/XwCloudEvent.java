package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

/**
 * Identity for equals and hashCode is eventId alone. It must be non-null before equals is called.
 */
public class XwCloudEvent implements IXwDiffableItem, IXwSqliteEntity {

  public String eventId;
  public String title;
  public String description;
  public long startTime;
  public long endTime;
  public String location;
  public int status;
  public int sequence;

  public String url;
  public String parentId;

  public String etag;
  public long lastModified;

  public XwCloudEvent() {
  }

  public XwCloudEvent(Parcel in) {
  }

  public String getEtag() {
    return etag;
  }

  public String getParentId() {
    return parentId;
  }

  public long getLastModified() {
    return lastModified;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public String getUrl() {
    return url;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setEtag(String etag) {
    this.etag = etag;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

  }

  public String getDescription() {
    return description;
  }

  public static final Parcelable.Creator<XwCloudEvent> CREATOR = new Parcelable.Creator<XwCloudEvent>() {
    @Override
    public XwCloudEvent createFromParcel(Parcel in) {
      return new XwCloudEvent(in);
    }

    @Override
    public XwCloudEvent[] newArray(int size) {
      return new XwCloudEvent[size];
    }
  };

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  @Override
  public boolean areContentsTheSame(IXwDiffableItem item) {
    final XwCloudEvent c = (XwCloudEvent) item;
    if (endTime != c.endTime) {
      return true;
    }
    if (startTime != c.startTime) {
      return true;
    }
    if (description != null) {
      if (!description.equals(c.description)) {
        return true;
      }
    }
    return url != null && !url.equals(c.url);
  }

  public String getEventId() {
    return eventId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    XwCloudEvent event = (XwCloudEvent) o;
    return eventId.equals(event.eventId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(eventId);
  }

  /**
   * Reads twelve columns in this order, which differs from the field declarations. The query's
   * column order must match this sequence. Returns p + 12, for example 12 when p = 0, so other
   * entities can continue on the same row.
   */
  public int readFromCursor(Cursor c, int p) {
    int i = p;
    setEventId(c.getString(i++));
    setTitle(c.getString(i++));
    setParentId(c.getString(i++));
    setEtag(c.getString(i++));
    setLastModified(c.getLong(i++));
    setEndTime(c.getLong(i++));
    setUrl(c.getString(i++));
    setSequence(c.getInt(i++));
    setStatus(c.getInt(i++));
    setStartTime(c.getLong(i++));
    setDescription(c.getString(i++));
    setLocation(c.getString(i++));
    return i;
  }
}
