/*
 * Represents a message attachment queued for import. It keeps the file metadata together with the
 * owning message's id and an attachment id, so the entry can be parceled between components. The
 * message constructor copies name, content type and path from the attachment, computes a checksum
 * when a path exists, and records the message UUID. The Parcel constructor restores all nine
 * written values in writeToParcel's order. Nothing deletes files here, and hasLocalFile reports
 * false. Upload readiness depends on the message link rather than the path.
 */
package de.almelor.project.android.xworks.intent.model;

import unnamed.FileSaver;

import android.os.Parcel;

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.almelor.project.android.xworks.components.message.cache.XwMessage;
import de.almelor.project.android.xworks.components.message.cache.XwMessageAttachment;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class XwImportMessageAttachmentIntent implements XwFileIntent {
  public static final int MAX_ITEMS = 8;
  public static final XwImportMessageAttachmentIntent.Companion companion = new XwImportMessageAttachmentIntent
      .Companion(null);

  public XwCloudFolder cloudFolder;
  public String messageId;
  public long attachmentId;
  public String absolutePath;
  public String displayName;
  public String note;
  public String mimeType;
  public String sourceName;
  public String checksum;
  public long size;

  // =================================================================================================
  // files
  @Override
  public File getData() {
    // Falls back to new File("") when no path is set.
    final String path = getAbsolutePath();
    return new File(path != null ? path : "");
  }

  public final long getAttachmentId() {
    return attachmentId;
  }

  public final String getMessageId() {
    return messageId;
  }

  public final void setMessageId(String xwMessageId) {
    this.messageId = xwMessageId;
  }

  @Override
  public void setCloudFolder(XwCloudFolder xwCloudFolder) {
    cloudFolder = xwCloudFolder;
  }

  public String getAbsolutePath() {
    return absolutePath;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  public String getNote() {
    return note;
  }

  public void setAbsolutePath(String absolutePath) {
    this.absolutePath = absolutePath;
  }

  @Override
  public String getSourceName() {
    return sourceName;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  // =================================================================================================
  // metadata
  /*mime type*/
  @Override
  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.getClass();
    // Nine values are written, and the Parcel constructor must read them in the same order.
    // cloudFolder is not among them, so it is null after a round trip.
    parcel.writeString(getSourceName());
    parcel.writeString(getMimeType());
    parcel.writeString(getAbsolutePath());
    parcel.writeString(getChecksum());
    parcel.writeLong(getSize());
    parcel.writeString(getDisplayName());
    parcel.writeString(getNote());
    parcel.writeString(getMessageId());
    parcel.writeLong(attachmentId);
  }

  public XwImportMessageAttachmentIntent(Parcel parcel) {
    parcel.getClass();
    attachmentId = -1;
    // source name
    setSourceName(parcel.readString());
    setMimeType(parcel.readString());
    setAbsolutePath(parcel.readString());
    setChecksum(parcel.readString());
    setSize(parcel.readLong());
    // Display name and note are assigned directly, as this class has no setters for them.
    displayName = parcel.readString();
    note = parcel.readString();
    setMessageId(parcel.readString());
    attachmentId = parcel.readLong();
  }

  @Override
  public XwCloudFolder getCloudFolder() {
    return cloudFolder;
  }

  @Override
  public boolean hasLocalFile() {
    // Delegates to the interface default, which returns false.
    return XwFileIntent.super.hasLocalFile();
  }

  @Override
  public boolean isUploadable() {
    // Unlike the file-based entry, the path is not checked. For example, size 1200, a message id
    // set, attachment id 0 and a folder make this true even with a null path.
    return getSize() > 0 && messageId != null && attachmentId >= 0 && getCloudFolder() != null;
  }

  /**
   * Leaves the attachment's file in place; the call has no effect.
   */
  @Override
  public void deleteFile() {
  }

  public long getSize() {
    return size;
  }

  @SuppressWarnings("WeakerAccess")
  public void setSize(long size) {
    this.size = size;
  }

  @Override
  public String getChecksum() {
    return checksum;
  }

  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  // =================================================================================================
  // Parcel
  @Override
  public int describeContents() {
    return 0;
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final XwImportMessageAttachmentIntent create(XwMessage message,
        XwMessageAttachment xwMessageAttachment) {
      // These null checks mirror the constructor's, so null arguments fail here first.
      message.getClass();
      xwMessageAttachment.getClass();
      return new XwImportMessageAttachmentIntent(message, xwMessageAttachment);
    }

    public Companion() {
    }
  }

  public XwImportMessageAttachmentIntent(XwMessage message, XwMessageAttachment xwMessageAttachment) {
    message.getClass();
    xwMessageAttachment.getClass();
    // attachmentId starts at -1, which isUploadable rejects, until the final assignment replaces
    // it.
    attachmentId = -1;
    // source name
    setSourceName(xwMessageAttachment.getFileName());
    // mime type
    setMimeType(xwMessageAttachment.getContentType());
    // path to local file
    setAbsolutePath(xwMessageAttachment.getPath());
    // computed checksum
    setChecksum(xwMessageAttachment.getPath() != null ? FileSaver.checksumOf(new File(xwMessageAttachment.getPath())) : null);
    // set file size
    setSize(xwMessageAttachment.getTimestamp());
    // message id
    String messageUuid = message.getUuid();
    // Throws NullPointerException when the message has no UUID, so creation fails before any id is
    // stored.
    messageUuid.getClass();
    setMessageId(messageUuid);
    // xw message attachment id
    attachmentId = xwMessageAttachment.getSize();
  }

  static {
    // Android uses this CREATOR to rebuild entries from a Parcel through the Parcel constructor.
    CREATOR = new Creator<XwImportMessageAttachmentIntent>() {

      @Override
      public XwImportMessageAttachmentIntent createFromParcel(Parcel parcel) {
        parcel.getClass();
        return new XwImportMessageAttachmentIntent(parcel);
      }

      @Override
      public XwImportMessageAttachmentIntent[] newArray(int size) {
        return new XwImportMessageAttachmentIntent[size];
      }
    };
  }

  public static final Creator<XwImportMessageAttachmentIntent> CREATOR;

}
