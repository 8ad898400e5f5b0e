/*
 * Represents one attachment of a message, loaded from a SQLite cursor row, passed between
 * components as a Parcel and listed in recycler views. Besides plain accessors, it picks the file
 * to show on disk, preferring a thumbnail whose path is derived from path. It also takes a
 * lowercase extension from fileName and expands the eventsJson text into XwCalendarEvent objects.
 * localPath is read from the fourth cursor column but written last to the parcel, so the two
 * orders differ.
 */
package de.almelor.project.android.xworks.components.message.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AttachmentInfo;
import unnamed.DateUtils;

public class XwMessageAttachment implements AttachmentInfo, IXwDiffableItem, IXwSqliteEntity {
    public long attachmentId;
    public long messageId;
    public String name;
    public int size;
    public String fileName;
    public String path;
    public String contentType;
    public String eventsJson;
    public int type;
    public long timestamp;
    public String localPath;

    public XwMessageAttachment(){
    }

    public long getMessageId(){
        return messageId;
    }

    public long getId(){
        return this.attachmentId;
    }

    public String getName(){
        return this.name;
    }

    public long getSize(){
        return this.size;
    }

    public String getFileName(){
        return this.fileName;
    }

    @Override
    public String getPath(){
        return this.path;
    }

    @Override
    public String getContentType(){
        return this.contentType;
    }

    public String getEventsJson(){
        return this.eventsJson;
    }

    public int getType(){
        return this.type;
    }

    public long getTimestamp(){
        return this.timestamp;
    }

    public boolean equals(Object other){
        if(other instanceof XwMessageAttachment){
            XwMessageAttachment o = (XwMessageAttachment) other;
            // Two attachments are equal when size, fileName and timestamp match; ids and paths are
            // ignored, and the other object's fileName must be non-null.
            return o.size == this.size && o.fileName.equals(this.fileName) && o.timestamp == this.timestamp ? true : false;
        }
        return false;
    }

    public void setAttachmentId(long id){
        this.attachmentId = id;
    }

    public void setMessageId(long id){
        this.messageId = id;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setSize(int size){
        this.size = size;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void setContentType(String ct){
        this.contentType = ct;
    }

    public void setEventsJson(String json){
        this.eventsJson = json;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    // Prefers a non-empty thumbnail file next to the attachment
    public File getFile(){
        if(this.path == null)
            return null;
        File thumbnail = new File(this.getThumbnailPath());
        // The thumbnail is used only when the file exists and is non-empty; otherwise the original
        // path is returned even if that file is missing.
        return thumbnail.exists() && thumbnail.length() > 0 ? thumbnail : new File(this.path);
    }

    @Override
    public String getThumbnailPath(){
        if(this.path == null)
            return "";
        // The last dot in the whole path is replaced: "/a/b/photo.jpg" gives
        // "/a/b/photo_thumb.png", and a path with no dot just gets "_thumb.png" appended.
        int index = this.path.lastIndexOf(".");
        String file = index < 0 ? this.path : this.path.substring(0, index);
        return file + "_thumb.png";
    }

    @Override
    public String getExtension(){
        if(this.fileName == null)
            return "";
        int ext = this.fileName.lastIndexOf(".");
        if(ext < 0)
            return "";
        // Text after the last dot, lowercased: "Report.PDF" gives "pdf", and "archive." gives "".
        return this.fileName.substring(ext + 1).toLowerCase();
    }

    public List getCalendarEvents(){
        List calendarEvents = new ArrayList();
        if(this.eventsJson != null && !this.eventsJson.isEmpty()){
            try {
                JSONArray events = new JSONArray(this.eventsJson);
                for(int i = 0; i < events.length(); ++i){
                    JSONObject eventJson = events.getJSONObject(i);
                    // Entries lacking eventId, dtStart or dtEnd are skipped silently.
                    if(!eventJson.isNull("eventId") && !eventJson.isNull("dtStart") && !eventJson.isNull("dtEnd")){
                        XwCalendarEvent event = new XwCalendarEvent();
                        event.setEventId(eventJson.getLong("eventId"));
                        // tzId is read with getString, so an entry without it throws.
                        event.setStartTime(DateUtils.parseDateTime(eventJson.getString("dtStart"), eventJson.getString("tzId")));
                        event.setDtEnd(DateUtils.parseDateTime(eventJson.getString("dtEnd"), eventJson.getString("tzId")));
                        event.setSummary(eventJson.optString("summary", ""));
                        event.setDescription(eventJson.optString("description", ""));
                        calendarEvents.add(event);
                    }
                }
            }catch(Exception ex){
                // Any parse failure stops the loop, but events already added are still returned;
                // invalid or empty JSON yields an empty list.
                ex.printStackTrace();
            }
        }
        return calendarEvents;
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other){
        // Always true, so a recycler redraws an attachment row only when its id changes.
        return true;
    }

    public int readFromCursor(Cursor c, int offset){
        int col = offset;
        // The eleven columns must come in exactly this order, with localPath fourth; the index
        // after the last column is returned for reading joined rows.
        this.setAttachmentId(c.getLong(col++));
        this.setMessageId(c.getLong(col++));
        this.setName(c.getString(col++));
        this.setLocalPath(c.getString(col++));
        this.setSize(c.getInt(col++));
        this.setFileName(c.getString(col++));
        this.setPath(c.getString(col++));
        this.setContentType(c.getString(col++));
        this.setEventsJson(c.getString(col++));
        this.setType(c.getInt(col++));
        this.setTimestamp(c.getLong(col++));
        return col;
    }

    public boolean hasLocalPath(){
        return this.localPath != null && !this.localPath.isEmpty();
    }

    public String getLocalPath(){
        return this.localPath;
    }

    public void setLocalPath(String path){
        this.localPath = path;
    }

    public static final Parcelable.Creator<XwMessageAttachment> CREATOR = new Parcelable.Creator<XwMessageAttachment>(){
        @Override
        public XwMessageAttachment createFromParcel(Parcel source){
            return new XwMessageAttachment(source);
        }

        @Override
        public XwMessageAttachment[] newArray(int size){
            return new XwMessageAttachment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Order must match the Parcel constructor below, which reads localPath last.
        dest.writeLong(this.attachmentId);
        dest.writeLong(this.messageId);
        dest.writeString(this.name);
        dest.writeInt(this.size);
        dest.writeString(this.fileName);
        dest.writeString(this.path);
        dest.writeString(this.contentType);
        dest.writeString(this.eventsJson);
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeString(this.localPath);
    }

    public XwMessageAttachment(Parcel in){
        this.attachmentId = in.readLong();
        this.messageId = in.readLong();
        this.name = in.readString();
        this.size = in.readInt();
        this.fileName = in.readString();
        this.path = in.readString();
        this.contentType = in.readString();
        this.eventsJson = in.readString();
        this.type = in.readInt();
        this.timestamp = in.readLong();
        this.localPath = in.readString();
    }
}
