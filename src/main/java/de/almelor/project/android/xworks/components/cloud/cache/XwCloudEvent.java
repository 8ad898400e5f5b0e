/*
 * Cached cloud event record, filled from a database cursor row, passed through a Parcel and
 * compared for list diffing. Identity is eventId only, while areContentsTheSame looks at the start
 * and end times, description and url. The parcel carries eleven fields in an order shared by the
 * Parcel constructor and writeToParcel. endTime, location, sequence and url keep their defaults
 * after a round trip, so a restored event can differ in content from the one that was written.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import unnamed.CloudEntry;

public class XwCloudEvent implements IXwDiffableItem, IXwSqliteEntity, CloudEntry {

  /**
   * The unique key: equals and hashCode use it alone.
   */
  public String eventId;
  /** The author's name. */
  public String title;
  /** The users the event concerns, "first last" names joined with ";". */
  public String recipients;
  /** The event code, e.g. the name of the operation that was logged. */
  public String type;
  public int priority;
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

  /**
   * Any field added to the parcel must be read here at the same position where writeToParcel
   * writes it.
   */
  public XwCloudEvent(Parcel in) {
    eventId = in.readString();
    title = in.readString();
    recipients = in.readString();
    type = in.readString();
    description = in.readString();
    startTime = in.readLong();
    lastModified = in.readLong();
    priority = in.readInt();
    status = in.readInt();
    parentId = in.readString();
    etag = in.readString();
  }

  public String getEtag() {
    return etag;
  }

  public String getTitle() {
    return title;
  }

  public String getRecipients() {
    return recipients;
  }

  public void setRecipients(String recipients) {
    this.recipients = recipients;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /** When the logged event happened. */
  public long getTimestamp() {
    return startTime;
  }

  public void setPriority(int priority) {
    this.priority = priority;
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
    dest.writeString(eventId);
    dest.writeString(title);
    dest.writeString(recipients);
    dest.writeString(type);
    dest.writeString(description);
    dest.writeLong(startTime);
    dest.writeLong(lastModified);
    dest.writeInt(priority);
    dest.writeInt(status);
    dest.writeString(parentId);
    dest.writeString(etag);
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

  /**
   * Assumes item is an XwCloudEvent. Both times must match exactly, but description and url are
   * compared only when this event has them. Example: if this url is null and the other's is set,
   * the two still count as the same when the times and description agree.
   */
  @Override
  public boolean areContentsTheSame(IXwDiffableItem item) {
    final XwCloudEvent c = (XwCloudEvent) item;
    if (endTime != c.endTime) {
      return false;
    }
    if (startTime != c.startTime) {
      return false;
    }
    if (description != null) {
      if (!description.equals(c.description)) {
        return false;
      }
    }
    return url == null || url.equals(c.url);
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
   * Reads the twelve columns of CloudEventTable.queryEventsByFolder in their order: _id,
   * author_email, author_last_name (the users), author_first_name (the author), date_created,
   * date_modified, info, priority, status, timestamp, type, folder_ref_cloud. Returns p + 12, for
   * example 12 when p = 0, so other entities can continue on the same row.
   */
  public int readFromCursor(Cursor c, int p) {
    // Each setter consumes one column and advances i, so the query's column order must match these
    // calls exactly; the tenth column goes into sequence.
    int i = p;
    setEventId(c.getString(i++));
    setEtag(c.getString(i++));
    setRecipients(c.getString(i++));
    setTitle(c.getString(i++));
    setStartTime(c.getLong(i++));
    setLastModified(c.getLong(i++));
    setDescription(c.getString(i++));
    setPriority(c.getInt(i++));
    setStatus(c.getInt(i++));
    setSequence(c.getInt(i++));
    setType(c.getString(i++));
    setParentId(c.getString(i++));
    return i;
  }
}
