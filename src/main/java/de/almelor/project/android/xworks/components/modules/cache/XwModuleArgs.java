/*
 * Holds four id strings, for module, folder, message and attachment, taken from a URI path and
 * passed between Android components as a Parcelable. fromUri hands the path segments to
 * fromSegments, which fills the fields by position and uses empty strings for absent segments. The
 * parse methods turn each text into a long on demand, with 0 standing for any text that is not a
 * valid decimal long. The fields are final, so an instance does not change once built.
 */
package de.almelor.project.android.xworks.components.modules.cache;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class XwModuleArgs implements Parcelable {

    public final String moduleIdText;
    public final String folderIdText;
    public final String messageIdText;
    public final String attachmentIdText;

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    public XwModuleArgs(Parcel in) {
        this.moduleIdText = in.readString();
        this.folderIdText = in.readString();
        this.messageIdText = in.readString();
        this.attachmentIdText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleIdText);
        dest.writeString(this.folderIdText);
        dest.writeString(this.messageIdText);
        dest.writeString(this.attachmentIdText);
    }

    public static final Creator<XwModuleArgs> CREATOR = new Creator<XwModuleArgs>() {
        @Override
        public XwModuleArgs createFromParcel(Parcel in) {
            return new XwModuleArgs(in);
        }

        @Override
        public XwModuleArgs[] newArray(int size) {
            return new XwModuleArgs[size];
        }
    };

    public XwModuleArgs(String moduleIdText, String folderIdText, String messageIdText, String attachmentIdText) {
        this.moduleIdText = moduleIdText;
        this.folderIdText = folderIdText;
        this.messageIdText = messageIdText;
        this.attachmentIdText = attachmentIdText;
    }

    public static XwModuleArgs fromUri(Uri uri) {
        return fromSegments(uri.getPathSegments());
    }

    /**
     * For the path /module/5/12 the segments are module, 5, 12, giving moduleIdText "5",
     * folderIdText "12" and empty message and attachment texts. Segment 0 is never used, segments
     * past index 4 are ignored, and a null list gives four empty strings.
     */
    public static XwModuleArgs fromSegments(List<String> segments) {
        // path segments 1 to 4 hold the ids; missing ones become empty strings
        String moduleIdText = segments != null && segments.size() >= 2 ? segments.get(1) : "";
        String folderIdText = segments != null && segments.size() >= 3 ? segments.get(2) : "";
        String messageIdText = segments != null && segments.size() >= 4 ? segments.get(3) : "";
        String attachmentIdText = segments != null && segments.size() >= 5 ? segments.get(4) : "";
        return new XwModuleArgs(moduleIdText, folderIdText, messageIdText, attachmentIdText);
    }

    public String getModuleIdText() {
        return moduleIdText;
    }

    public String getFolderIdText() {
        return folderIdText;
    }

    public String getMessageIdText() {
        return messageIdText;
    }

    public String getAttachmentIdText() {
        return attachmentIdText;
    }

    /**
     * Returns 0 when the text is empty, null, non-numeric or outside the long range, after
     * printing the stack trace, so a real id of 0 cannot be told apart from an absent one. The
     * three parse methods below follow the same rule for their own fields.
     */
    public long parseModuleId() {
        try {
            return Long.parseLong(moduleIdText);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long parseFolderId() {
        try {
            return Long.parseLong(folderIdText);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long parseMessageId() {
        try {
            return Long.parseLong(messageIdText);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long parseAttachmentId() {
        try {
            return Long.parseLong(attachmentIdText);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
