/*
 * Describes a file attachment read from a JSON object. The companion's create fills the mime type,
 * uri, file name, data and value encoding from the object, then builds a storage path from the
 * owner id, parent id and file name. Path helpers derive the extension and a thumbnail path beside
 * the file. Fields start empty, except data and valueEncoding, which stay null until set.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

import java.util.Locale;

import org.json.JSONObject;

public final class JsonAttachment implements AttachmentInfo {

    public String data;

    public String fileName;

    public String mimeType;

    public String path;

    public String uri;

    public String valueEncoding;

    public static final Companion Companion = new Companion(null);
    public static final int DEFAULT_SIZE = 8;

    public static final class Companion {

        public Companion() {
        }

        /**
         * Every failure surfaces as UnsupportedOperationException; getString throws when uri,
         * fileName, data or valueEncoding is absent, while formatType falls back to
         * application/octet-stream.
         */
        public final JsonAttachment create(Context context, long ownerId, long parentId, JSONObject object) {
            try {
                if (object == null) {
                    // Thrown inside the try, so it is caught below and rethrown wrapped in a
                    // second UnsupportedOperationException.
                    throw new UnsupportedOperationException();
                }
                JsonAttachment attachment = new JsonAttachment();
                JsonAttachment.setMimeType(attachment, object.optString("formatType", "application/octet-stream"));
                JsonAttachment.setUri(attachment, object.getString("uri"));
                JsonAttachment.setFileName(attachment, object.getString("fileName"));
                JsonAttachment.setData(attachment, object.getString("data"));
                JsonAttachment.setValueEncoding(attachment, object.getString("valueEncoding"));
                // The file name must already be set here because the path ends with it, under a
                // segment named after parentId.
                JsonAttachment.setPath(attachment, new AttachmentStore(context, ownerId).appendSegment(String.valueOf(parentId)).appendFileName(attachment.getFileName()).build());
                return attachment;
            } catch (Exception e) {
                throw new UnsupportedOperationException(e);
            }
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public JsonAttachment() {
        this.mimeType = "";
        this.uri = "";
        this.fileName = "";
        this.path = "";
    }

    public static final JsonAttachment fromJson(Context context, long ownerId, long parentId, JSONObject object) {
        return Companion.create(context, ownerId, parentId, object);
    }

    @Override
    public String getThumbnailPath() {
        // Only a dot after the last slash counts as an extension: a/b.jpg gives a/b_thumb.png, but
        // dir.v2/file keeps the whole path and gives dir.v2/file_thumb.png.
        int iF0 = getPath().lastIndexOf(".");
        String path = getPath();
        return (iF0 > path.lastIndexOf("/") ? path.substring(0, iF0) : path) + "_thumb.png";
    }

    public static final void setFileName(JsonAttachment attachment, String fileName) {
        attachment.fileName = fileName;
    }

    public static final void setMimeType(JsonAttachment attachment, String mimeType) {
        attachment.mimeType = mimeType;
    }

    public static final void setPath(JsonAttachment attachment, String path) {
        attachment.path = path;
    }

    public static final void setUri(JsonAttachment attachment, String uri) {
        attachment.uri = uri;
    }

    public static final void setValueEncoding(JsonAttachment attachment, String valueEncoding) {
        attachment.valueEncoding = valueEncoding;
    }

    public static final void setData(JsonAttachment attachment, String data) {
        attachment.data = data;
    }

    @Override
    public String getExtension() {
        String fileName = this.fileName;
        // Uses the file name, not the path; Photo.JPG yields jpg, and a trailing dot, as in
        // Photo., yields an empty string.
        int iF0 = fileName.lastIndexOf(".");
        if (iF0 < 0) {
            return "";
        }
        String strSubstring = fileName.substring(iF0 + 1);
        return strSubstring.toLowerCase(Locale.getDefault());
    }

    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public String getContentType() {
        return this.mimeType;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    public final String getUri() {
        return this.uri;
    }
}
