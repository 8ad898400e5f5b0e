/*
 * Cached record of one cloud entry, file or folder, that is filled column by column from a SQLite
 * cursor, moved between Android components as a Parcel, and compared by the recycler diffing code.
 * The int status mask holds tag assignments as single bits. XwCloudTag.hasFlag tests those bits,
 * and flagsToList and flagsToJson expand them into lists of bit values. The folder path is looked
 * up from the folder table on the first call to getPath, unless setFolderPath filled it first.
 * readFromCursor, the Parcel constructor and writeToParcel each depend on a fixed field order that
 * must change together.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.CloudEntry;
import unnamed.CloudFolderTable;
import unnamed.FileUtils2;

public class XwCloudFile
        implements IXwDiffableItem, IXwSearchable, IXwSqliteEntity, CloudEntry
{
    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the Parcel constructor, which
     * must read fields in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<XwCloudFile> CREATOR = new Parcelable.Creator<XwCloudFile>()
    {
        @Override
        public XwCloudFile createFromParcel(Parcel in)
        {
            return new XwCloudFile(in);
        }

        @Override
        public XwCloudFile[] newArray(int size)
        {
            return new XwCloudFile[size];
        }
    };

    public long   id;
    public String cloudId;
    /**
     * Cloud id of the folder holding this entry (folder_fk). For a folder entry it is the parent
     * folder's cloud id.
     */
    public String parentCloudId;
    public String folderRefId;
    public long   size;
    public int    revision;
    /**
     * Status column from the cursor; readFromCursor copies the same value into flags.
     */
    public int    state;
    public int    typeId;
    public int    folderType;
    public int    itemCount;
    public String type;
    public String name;
    public String subtype;
    public String path;
    public String contents;

    public long createdTime;
    public long modifiedTime;
    public long expiryDate;
    public int  businessYearStart;
    public int  retentionPeriod;

    /** The status bit mask; bits 10 to 29 are the ids of the tags assigned to the file. */
    public int flags;

    public String contentChecksum;

    public boolean locked;
    public boolean shared;
    public boolean favorite;
    public boolean offline;
    /** True when the offline copy is on the device (tbl_cloud_offline_file.downloaded). */
    public boolean downloaded;
    /**
     * List selection state only: it is not parceled, not read from the cursor and not part of
     * areContentsTheSame, so toggling it alone does not mark the item as changed.
     */
    public boolean selected;

    /**
     * Not parceled or read from the cursor, but compared in areContentsTheSame, so flipping it
     * makes the item count as changed.
     */
    public boolean dirty;

    /**
     * Held only in memory: not parceled and not compared when diffing, so an unparceled copy
     * starts with a null thumbnail.
     */
    public Bitmap thumbnail;

    /**
     * Reads fields in the same order and with the same types as writeToParcel; booleans come back
     * true only for 1, matching the 1/0 written there. selected, dirty and thumbnail keep their
     * defaults.
     */
    public XwCloudFile(Parcel in)
    {
        id = in.readLong();
        cloudId = in.readString();
        parentCloudId = in.readString();
        folderRefId = in.readString();
        state = in.readInt();
        size = in.readLong();
        revision = in.readInt();
        typeId = in.readInt();
        folderType = in.readInt();
        itemCount = in.readInt();
        name = in.readString();
        path = in.readString();
        contents = in.readString();
        createdTime = in.readLong();
        modifiedTime = in.readLong();
        expiryDate = in.readLong();
        businessYearStart = in.readInt();
        retentionPeriod = in.readInt();
        contentChecksum = in.readString();
        locked = in.readInt() == 1;
        shared = in.readInt() == 1;
        favorite = in.readInt() == 1;
        offline = in.readInt() == 1;
        downloaded = in.readInt() == 1;
        flags = in.readInt();
        type = in.readString();
        subtype = in.readString();
    }

    /**
     * Every tag's bit must be set in flags, and an empty argument list returns true. Example:
     * flags 3072 (1024 + 2048) with tags 1024 and 2048 returns true; adding tag 4096 returns
     * false.
     */
    public boolean hasAllTags(XwCloudTag... tags)
    {
        for(XwCloudTag tag : tags)
            if(!tag.hasFlag(flags))
                return false;
        return true;
    }

    /**
     * Returns a raw List whose elements are boxed Long values, so callers must cast, as
     * flagsToJson does.
     */
    public static List flagsToList(int flags)
    {
        // Twenty single-bit masks, 2^10 up to 2^29, matching the tag bit range of the status mask;
        // bits below 10 and above 29 are never reported.
        long[] list = new long[]{1024L, 2048L, 4096L, 8192L, 16384L, 32768L, 65536L, 131072L, 262144L, 524288L, 1048576L, 2097152L,
                4194304L, 8388608L, 16777216L, 33554432L, 67108864L, 134217728L, 268435456L, 536870912L};

        List result = new ArrayList();

        for(int i = 0; i < list.length; i++)
        {
            long current = list[i];
            // Example: flags 5120 (1024 + 4096) gives [1024, 4096], in ascending order because the
            // mask table is ascending.
            if((flags & current) == current)
                result.add(current);
        }

        return result;
    }

    /**
     * Wraps each set tag bit in its own object under "id"; flags 5120 gives
     * [{"id":1024},{"id":4096}], and flags with no tag bits give an empty array.
     */
    public static JSONArray flagsToJson(int flags) throws JSONException
    {
        JSONArray array = new JSONArray();

        for(Object object : flagsToList(flags))
        {
            long id = (Long) object;

            JSONObject json = new JSONObject();
            json.put("id", id);
            array.put(json);
        }

        return array;
    }

    /**
     * Matches one fixed typeId only; the result does not depend on type or subtype.
     */
    public boolean isSpecialType()
    {
        return typeId == 27;
    }

    /**
     * Anything whose type is not exactly "directory", "section" or "header" counts as a file, so
     * unknown types are treated as files; the comparison is case-sensitive.
     */
    public boolean isFile()
    {
        return !(getType().equals("directory") || getType().equals("section") || getType().equals("header"));
    }

    public boolean isDirectory()
    {
        return getType().equals("directory");
    }

    public void setThumbnail(Bitmap thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    @Override
    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * The first 64 bits of the UUID are masked with Long.MAX_VALUE to clear the sign bit, so a
     * parsable id gives a non-negative value; a null or non-UUID id throws inside the try.
     */
    public long getCloudIdHash()
    {
        try
        {
            return UUID.fromString(getCloudId()).getMostSignificantBits() & (Long.MAX_VALUE);
        }
        catch(Exception e)
        {
            // Ids that are no UUID fall back to the type's hashcode.
            return getType().hashCode();
        }
    }

    public void setCloudId(String cloudId)
    {
        this.cloudId = cloudId;
    }

    /**
     * Same derivation as getCloudIdHash but from parentCloudId, so entries that share a parsable
     * parentCloudId yield the same value.
     */
    public long getParentIdHash()
    {
        try
        {
            return UUID.fromString(getParentCloudId()).getMostSignificantBits() & (Long.MAX_VALUE);
        }
        catch(Exception e)
        {
            // Ids that are no UUID fall back to the type's hashcode.
            return getType().hashCode();
        }
    }

    public String getCloudId()
    {
        return cloudId;
    }

    /**
     * The folder this entry stands for when it is a folder, otherwise the folder that holds it.
     */
    public String getFolderId()
    {
        return isDirectory() ? cloudId : parentCloudId;
    }

    /**
     * Writes parentCloudId only, so for a directory getFolderId keeps returning cloudId after this
     * call.
     */
    public void setFolderId(String folderId)
    {
        this.parentCloudId = folderId;
    }

    public String getFolderRefId()
    {
        return folderRefId;
    }

    public void setFolderRefId(String folderRefId)
    {
        this.folderRefId = folderRefId;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public int getRevision()
    {
        return revision;
    }

    public void setRevision(int revision)
    {
        this.revision = revision;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSubtype(String subtype)
    {
        this.subtype = subtype;
    }

    public long getModifiedTime()
    {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime)
    {
        this.modifiedTime = modifiedTime;
    }

    public String getPath()
    {
        // When getFolderPath returns null the field stays null and the next call queries the
        // database again. The lookup passes the current user's id and parentCloudId, with the last
        // argument true only when type is exactly "directory".
        if(path == null)
        {
            // Computed once and cached in the field.
            CloudFolderTable manager = new CloudFolderTable();

            if("directory".equals(type))
                this.path = manager.getFolderPath(null, BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), parentCloudId, true);
            else
                this.path = manager.getFolderPath(null, BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), parentCloudId, false);
        }

        return path;
    }

    public long getCreatedTime()
    {
        return createdTime;
    }

    public void setCreatedTime(long createdTime)
    {
        this.createdTime = createdTime;
    }

    public long getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate)
    {
        this.expiryDate = expiryDate;
    }

    public String getContents()
    {
        return contents;
    }

    /** The file's full-text index as the server extracted it. */
    public void setContents(String contents)
    {
        this.contents = contents;
    }

    /** The display path of the folder holding this entry. */
    public void setFolderPath(String path)
    {
        this.path = path;
    }

    public String getContentChecksum()
    {
        return contentChecksum;
    }

    public void setContentChecksum(String contentChecksum)
    {
        this.contentChecksum = contentChecksum;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * setChecksum/getChecksum and setContentChecksum/getContentChecksum read and write the same
     * field.
     */
    public void setChecksum(String checksum)
    {
        this.contentChecksum = checksum;
    }

    public String getChecksum()
    {
        return contentChecksum;
    }

    /**
     * Null and empty checksums both count as absent.
     */
    public boolean hasContentChecksum()
    {
        return !(contentChecksum == null || contentChecksum.isEmpty());
    }

    /**
     * When type or subtype is null the key is "" and the subtitle starts with the separator.
     */
    @Override
    public String getSubtitle()
    {
        return String.format("%s  -  %s", getKey(), FileUtils2.formatSize(size, true));
    }

    /**
     * Field order and types here are the wire format read by the Parcel constructor; a field added
     * or moved here must be added or moved there too. selected, dirty and thumbnail are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(cloudId);
        dest.writeString(parentCloudId);
        dest.writeString(folderRefId);
        dest.writeInt(state);
        dest.writeLong(size);
        dest.writeInt(revision);
        dest.writeInt(typeId);
        dest.writeInt(folderType);
        dest.writeInt(itemCount);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(contents);
        dest.writeLong(createdTime);
        dest.writeLong(modifiedTime);
        dest.writeLong(expiryDate);
        dest.writeInt(businessYearStart);
        dest.writeInt(retentionPeriod);
        dest.writeString(contentChecksum);
        dest.writeInt(locked ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(downloaded ? 1 : 0);
        // this.flags is the status mask; the parameter named flags carries Parcelable's write
        // flags and is not used.
        dest.writeInt(this.flags);
        dest.writeString(type);
        dest.writeString(subtype);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // Returns true when the displayed contents are the same.
    @Override
    public boolean areContentsTheSame(IXwDiffableItem newItem)
    {
        XwCloudFile other = (XwCloudFile) newItem;
        // Fields not checked below, such as size, checksum, type, path and selected, do not count
        // as a content change.
        if(this.revision != other.revision || this.modifiedTime != other.modifiedTime)
            return false;
        if(this.locked != other.locked)
            return false;
        if(this.offline != other.offline || this.downloaded != other.downloaded || this.flags != other.flags)
            return false;
        if(this.isSpecialType() != other.isSpecialType())
            return false;
        if(this.dirty != other.dirty)
            return false;
        if(this.shared != other.shared)
            return false;
        if(this.favorite != other.favorite)
            return false;
        // The name is compared only when this item's name is non-null; a null name here matches
        // any name on the other item.
        if(this.name != null && !this.name.equals(other.name))
            return false;
        return true;
    }

    /**
     * Columns are read in the order of CloudFileTable.buildFileSortQuery (25 columns) starting at
     * cursorIndexStart. The return value is the index of the first column after this entity, so
     * further entities can be read from the same row. path is not read here and is filled by
     * getPath.
     */
    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        // Example: with cursorIndexStart 0, columns 0 through 24 are read and 25 is returned;
        // columns 3, 4 and 14 are skipped.
        int i = cursorIndexStart;

        setId(cursor.getLong(i));
        setCloudId(cursor.getString(++i));
        setParentCloudId(cursor.getString(++i));
        // content_type_fk and content_subtype_fk; their names follow as contentType and
        // contentSubtype.
        i += 2;
        setSize(cursor.getLong(++i));
        setRevision(cursor.getInt(++i));
        setTypeId(cursor.getInt(++i));
        setName(cursor.getString(++i));
        setCreatedTime(cursor.getLong(++i));
        setModifiedTime(cursor.getLong(++i));
        // Any positive value counts as true for these flags.
        setFavorite(cursor.getInt(++i) > 0);
        setShared(cursor.getInt(++i) > 0);
        setOffline(cursor.getInt(++i) > 0);
        // vr_mode is not used by the app.
        ++i;
        setState(cursor.getInt(++i));
        // The status column feeds both state and flags, so after a cursor read the two fields hold
        // the same value and tag tests see the state bits.
        setFlags(getState());
        setChecksum(cursor.getString(++i));
        setFolderRefId(cursor.getString(++i));
        setType(cursor.getString(++i));
        setSubtype(cursor.getString(++i));
        // downloaded is NULL for a file without an offline entry, which reads as 0.
        setDownloaded(cursor.getInt(++i) > 0);
        setFolderType(cursor.getInt(++i));
        setBusinessYearStart(cursor.getInt(++i));
        setRetentionPeriod(cursor.getInt(++i));
        setExpiryDate(cursor.getLong(++i));

        return i + 1;
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality is the cloud id alone, ignoring case, so two rows for the same entry with
        // different revisions are equal.
        if(other instanceof XwCloudFile)
            return(((XwCloudFile) other).cloudId.equalsIgnoreCase(cloudId));

        return false;
    }

    public XwCloudFile()
    {
    }

    /**
     * Example: type "Application" and subtype "PDF" give "application/pdf"; if either part is null
     * the key is "".
     */
    public String getKey()
    {
        if(type != null && subtype != null)
            return String.format(Locale.getDefault(), "%s/%s", type.toLowerCase(), subtype.toLowerCase());

        return "";
    }

    public void setShared(boolean shared)
    {
        this.shared = shared;
    }

    public boolean isShared()
    {
        return shared;
    }

    public void setOffline(boolean offline)
    {
        this.offline = offline;
    }

    public boolean isOffline()
    {
        return offline;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    public boolean isDownloaded()
    {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded)
    {
        this.downloaded = downloaded;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setFlags(int flags)
    {
        this.flags = flags;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setParentCloudId(String parentCloudId)
    {
        this.parentCloudId = parentCloudId;
    }

    public String getParentCloudId()
    {
        return parentCloudId;
    }

    public String getSubtype()
    {
        return subtype;
    }

    public int getFolderType()
    {
        return folderType;
    }

    public void setFolderType(int folderType)
    {
        this.folderType = folderType;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    public int getBusinessYearStart()
    {
        return businessYearStart;
    }

    public void setBusinessYearStart(int businessYearStart)
    {
        this.businessYearStart = businessYearStart;
    }

    public int getRetentionPeriod()
    {
        return retentionPeriod;
    }

    public void setRetentionPeriod(int retentionPeriod)
    {
        this.retentionPeriod = retentionPeriod;
    }

    /** Entries of archive folders carry a retention period. */
    public boolean isArchived()
    {
        // A retention period of zero or less means not archived.
        return retentionPeriod > 0;
    }

    /**
     * True when at least one of the tags is assigned; tags are bits of the status mask as in
     * hasAllTags.
     */
    public boolean matchesAnyTag(XwCloudTag... tags)
    {
        // An empty argument list returns false. A tag whose id is 0 matches every mask, since
        // hasFlag then tests flags & 0 == 0.
        for(XwCloudTag tag : tags)
            if(tag.hasFlag(flags))
                return true;
        return false;
    }

    /**
     * The extension of the file name without the dot, e.g. "pdf" for "report.final.pdf", or ""
     * when the name has none.
     */
    public String getExtension()
    {
        if(name == null || name.lastIndexOf('.') < 0)
            return "";
        // A name ending in a dot yields "", and ".profile" yields "profile".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Cache key of the file's preview: a new revision gives a new key. */
    public String getCacheKey()
    {
        // Locale.ROOT keeps the revision in ASCII digits whatever the device locale; cloudId "abc"
        // at revision 3 gives "abc-3", and a null cloudId gives "null-3".
        return String.format(Locale.ROOT, "%s-%d", cloudId, revision);
    }

    /** Text and document files (content type text or application) carry a full-text index. */
    public boolean isIndexable()
    {
        // Unlike isFile, the type comparison here ignores case.
        return isFile() && ("text".equalsIgnoreCase(type) || "application".equalsIgnoreCase(type));
    }

    /** The tag ids of a status mask as JSON, see flagsToJson. */
    public static List statusOf(int status)
    {
        // Delegates straight to flagsToList, so the result is the raw List of Long bit values, not
        // a JSONArray.
        return flagsToList(status);
    }

    public Bitmap getThumbnail()
    {
        return thumbnail;
    }
}
