/*
 * Holds metadata of one local file being imported and carries it across Android Parcels. The file
 * constructor fills source name, MIME type and checksum through a FileSaver and takes path and
 * size from the File itself. The Parcel constructor restores the same five values in the order
 * writeToParcel writes them. Display name, note and cloud folder are set afterwards through
 * setters and are not written to the parcel, so they come back null. Upload readiness needs a
 * non-empty file, a path and a cloud folder.
 */
package de.almelor.project.android.xworks.intent.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorReporter;
import unnamed.FileSaver;

public class XwImportFileIntent implements XwFileIntent {
  public static final int MAX_ITEMS = 8;
  public static final XwImportFileIntent.Companion companion = new XwImportFileIntent.Companion(null);

  public String absolutePath;
  public String mimeType;
  public String sourceName;
  public String checksum;
  public long size;
  public XwCloudFolder cloudFolder;
  public String displayName;
  public String note;

  // =================================================================================================
  // files
  @Override
  public File getData() {
    // A null path gives new File(""), so callers get a File object rather than null.
    final String path = getAbsolutePath();
    return new File(path != null ? path : "");
  }

  public void setAbsolutePath(String absolutePath) {
    this.absolutePath = absolutePath;
  }

  @Override
  public void setCloudFolder(XwCloudFolder xwCloudFolder) {
    cloudFolder = xwCloudFolder;
  }

  public String getAbsolutePath() {
    return absolutePath;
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
    // The write order must match the Parcel constructor's reads: source name, MIME type, path,
    // checksum, size. Reordering one side mixes up the fields.
    parcel.writeString(getSourceName());
    parcel.writeString(getMimeType());
    parcel.writeString(getAbsolutePath());
    parcel.writeString(getChecksum());
    parcel.writeLong(getSize());
  }

  @Override
  public String getDisplayName() {
    return displayName ;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName ;
  }

  public void setNote(String note) {
    this.note = note;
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

  @Override
  public XwCloudFolder getCloudFolder() {
    return cloudFolder;
  }

  @Override
  public boolean hasLocalFile() {
    // Example: a zero-byte file has size 0, so this is false even when the path is set.
    return getSize() > 0 && getAbsolutePath() != null;
  }

  @Override
  public boolean isUploadable() {
    // no messed up files
    return getSize() > 0
        && getAbsolutePath() != null
        && getCloudFolder() != null;
  }

  @Override
  public void deleteFile() {
    try {
      // File.delete reports failure by returning false, which is ignored here; the catch covers
      // exceptions such as a SecurityException.
      getData().delete();
    } catch (Exception e) {
      e.printStackTrace();
    }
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

    public final XwImportFileIntent createFromFile(Context context, File dataFile) {
      context.getClass();
      XwImportFileIntent fileIntent;
      // A null or non-existent file is reported and yields null rather than an entry with empty
      // metadata.
      if (dataFile != null && dataFile.exists()) {
        {
          fileIntent = new XwImportFileIntent(
            dataFile, new FileSaver(context)
          );
        }
      } else {
        ErrorReporter.report();
        fileIntent = null;
      }
      return fileIntent;
    }

    public Companion() {
    }
  }

  public XwImportFileIntent(File data, FileSaver fileSaver) {
    // getClass() on each argument throws NullPointerException on null before any metadata is read.
    data.getClass();
    fileSaver.getClass();
    // source name
    setSourceName(fileSaver.getSourceName(data));
    // mime type
    setMimeType(fileSaver.getMimeType(data));
    // path to local file
    setAbsolutePath(data.getAbsolutePath());
    // computed checksum
    setChecksum(fileSaver.getChecksum(data));
    // set file size
    setSize(data.length());
  }

  static {
    // Android uses this CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
    // constructor.
    CREATOR = new Parcelable.Creator<XwImportFileIntent>() {

      @Override
      public XwImportFileIntent createFromParcel(Parcel parcel) {
        parcel.getClass();
        return new XwImportFileIntent(parcel);
      }

      @Override
      public XwImportFileIntent[] newArray(int size) {
        return new XwImportFileIntent[size];
      }
    };
  }

  public static final Creator<XwImportFileIntent> CREATOR;

  public XwImportFileIntent(Parcel parcel) {
    parcel.getClass();
    // source name
    setSourceName(parcel.readString());
    setMimeType(parcel.readString());
    setAbsolutePath(parcel.readString());
    setChecksum(parcel.readString());
    setSize(parcel.readLong());
  }

}
