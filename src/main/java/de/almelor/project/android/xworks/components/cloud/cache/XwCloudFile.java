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
import unnamed.FileUtils2;
import unnamed.XwCloudFolderManager;

/**
 * Cached file or folder entry. It is built from a database row or a parcel, compared for list
 * updates and searched by title.
 */
public class XwCloudFile
        implements IXwDiffableItem, IXwSearchable, IXwSqliteEntity
{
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
    public String parentCloudId;
    public long   folderId;
    public long   rootFolderId;
    public long   size;
    public int    revision;
    public int    state;
    public int    typeId;
    public String type;
    public String name;
    public String subtype;
    public String path;
    public String meta;

    public long modifiedTime;
    public long versionId;
    public long lastAccess;
    public int  rank;
    public int  order;

    public int flags;

    public String contentChecksum;

    public boolean locked;
    public boolean hidden;
    public boolean pinned;
    public boolean shared;
    public boolean starred;
    public boolean offline;

    public boolean dirty;

    public String label;

    public Bitmap thumbnail;

    /**
     * Must read fields in exactly the order writeToParcel writes them. Booleans travel as 1/0
     * ints. dirty and thumbnail are not parceled, so a copy has dirty false and thumbnail null.
     */
    public XwCloudFile(Parcel in)
    {
        id = in.readLong();
        cloudId = in.readString();
        parentCloudId = in.readString();
        folderId = in.readLong();
        rootFolderId = in.readLong();
        state = in.readInt();
        size = in.readLong();
        revision = in.readInt();
        typeId = in.readInt();
        name = in.readString();
        path = in.readString();
        modifiedTime = in.readLong();
        versionId = in.readLong();
        lastAccess = in.readLong();
        contentChecksum = in.readString();
        locked = in.readInt() == 1;
        hidden = in.readInt() == 1;
        shared = in.readInt() == 1;
        starred = in.readInt() == 1;
        offline = in.readInt() == 1;
        pinned = in.readInt() == 1;
        flags = in.readInt();
        type = in.readString();
        subtype = in.readString();
        label = in.readString();
        rank = in.readInt();
        order = in.readInt();
        meta = in.readString();
    }

    /**
     * Each tag's id is treated as a bit mask over flags. With no tags the result is true. A tag
     * with id 0 matches any flags.
     */
    public boolean hasAllTags(XwCloudTag... tags)
    {
        for(XwCloudTag tag : tags)
            if(!tag.hasFlag(flags))
                return false;
        return true;
    }

    /**
     * Only bits 10 through 29 are reported, from low to high, and lower bits are ignored. For
     * example, flags 3072 (1024 + 2048) gives [1024, 2048]. The raw list holds Long values.
     */
    public static List flagsToList(int flags)
    {
        long[] list = new long[]{1024L, 2048L, 4096L, 8192L, 16384L, 32768L, 65536L, 131072L, 262144L, 524288L, 1048576L, 2097152L,
                4194304L, 8388608L, 16777216L, 33554432L, 67108864L, 134217728L, 268435456L, 536870912L};

        List result = new ArrayList();

        for(int i = 0; i < list.length; i++)
        {
            long current = list[i];
            if((flags & current) == current)
                result.add(current);
        }

        return result;
    }

    public static JSONArray flagsToJson(int flags) throws JSONException
    {
        JSONArray array = new JSONArray();

        // The cast to Long relies on flagsToList boxing longs. For flags 3072 this builds
        // [{"id":1024},{"id":2048}].
        for(Object object : flagsToList(flags))
        {
            long id = (Long) object;

            JSONObject json = new JSONObject();
            json.put("id", id);
            array.put(json);
        }

        return array;
    }

    public boolean isSpecialType()
    {
        return typeId == 27;
    }

    /**
     * type must be set, because a null type throws here. Anything other than directory, section or
     * header counts as a file.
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
     * The mask clears the sign bit, so a UUID id always gives a non-negative value. All non-UUID
     * ids of the same type share one value.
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
     * Same derivation as getCloudIdHash, applied to parentCloudId.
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

    public void setFolderId(long folderId)
    {
        this.folderId = folderId;
    }

    public void setRootFolderId(long rootFolderId)
    {
        this.rootFolderId = rootFolderId;
    }

    public long getSize()
    {
        return size;
    }

    public void setSize(long size)
    {
        this.size = size;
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

    /**
     * Needs a current user and the readable database. If the lookup yields null, it runs again on
     * the next call.
     */
    public String getPath()
    {
        if(path == null)
        {
            // Computed once and cached in the field.
            XwCloudFolderManager manager = new XwCloudFolderManager();

            // Directories pass true as the last argument and every other type passes false.
            if("directory".equals(type))
                this.path = manager.getFolderPath(null, BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), parentCloudId, true);
            else
                this.path = manager.getFolderPath(null, BaseApplication.getReadableDatabase2(), BaseApplication.getCurrentUser().getId(), parentCloudId, false);
        }

        return path;
    }

    public long getVersionId()
    {
        return versionId;
    }

    public void setVersionId(long versionId)
    {
        this.versionId = versionId;
    }

    public long getLastAccess()
    {
        return lastAccess;
    }

    public void setLastAccessValue(long lastAccess)
    {
        this.lastAccess = lastAccess;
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

    public boolean isHidden()
    {
        return hidden;
    }

    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public boolean hasContentChecksum()
    {
        return !(contentChecksum == null || contentChecksum.isEmpty());
    }

    @Override
    public String getSearchTitle()
    {
        // The key is empty when type or subtype is unset, which leaves only "  -  " and the size.
        return String.format("%s  -  %s", getKey(), FileUtils2.formatSize(size, true));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(cloudId);
        dest.writeString(parentCloudId);
        dest.writeLong(folderId);
        dest.writeLong(rootFolderId);
        dest.writeInt(state);
        dest.writeLong(size);
        dest.writeInt(revision);
        dest.writeInt(typeId);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(modifiedTime);
        dest.writeLong(versionId);
        dest.writeLong(lastAccess);
        dest.writeString(contentChecksum);
        dest.writeInt(locked ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(starred ? 1 : 0);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(pinned ? 1 : 0);
        dest.writeInt(this.flags);
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(label);
        dest.writeInt(rank);
        dest.writeInt(order);
        dest.writeString(meta);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // Returns true when the displayed contents differ.
    @Override
    public boolean areContentsTheSame(IXwDiffableItem newItem)
    {
        XwCloudFile other = (XwCloudFile) newItem;
        if(this.versionId != other.versionId)
            return true;
        if(this.locked != other.locked)
            return true;
        if(this.hidden != other.hidden)
            return true;
        if(this.isSpecialType() != other.isSpecialType())
            return true;
        if(this.dirty != other.dirty)
            return true;
        if(this.shared != other.shared)
            return true;
        if(this.starred != other.starred)
            return true;
        if(this.label != null && !this.label.equals(other.label))
            return true;
        if(this.name != null && !this.name.equals(other.name))
            return true;
        return false;
    }

    /**
     * Columns are read in this fixed order starting at cursorIndexStart. The return value is the
     * index of the first column after this entity, so further entities can be read from the same
     * row. path is not read here and is filled by getPath.
     */
    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        int i = cursorIndexStart;

        setId(cursor.getLong(i));
        setCloudId(cursor.getString(++i));
        setParentCloudId(cursor.getString(++i));
        setFolderId(cursor.getLong(++i));
        setRootFolderId(cursor.getLong(++i));
        setSize(cursor.getLong(++i));
        setRevision(cursor.getInt(++i));
        setTypeId(cursor.getInt(++i));
        setName(cursor.getString(++i));
        setModifiedTime(cursor.getLong(++i));
        setVersionId(cursor.getLong(++i));
        // Only exactly 1 counts as true for these flags, while starred below accepts any positive
        // value.
        setLocked(cursor.getInt(++i) == 1);
        setHidden(cursor.getInt(++i) == 1);
        setShared(cursor.getInt(++i) == 1);
        setPinned(cursor.getInt(++i) == 1);
        setFlags(cursor.getInt(++i));
        setLabel(cursor.getString(++i));
        setMeta(cursor.getString(++i));
        setType(cursor.getString(++i));
        setSubtype(cursor.getString(++i));
        setStarred(cursor.getInt(++i) > 0);
        setTypeId(cursor.getInt(++i));
        setRank(cursor.getInt(++i));
        setOrder(cursor.getInt(++i));
        setLastAccessValue(cursor.getLong(++i));

        return i + 1;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Matches on cloudId, ignoring case. The other object's cloudId must be non-null.
        if(obj instanceof XwCloudFile)
            return(((XwCloudFile) obj).cloudId.equalsIgnoreCase(cloudId));

        return false;
    }

    public XwCloudFile()
    {
    }

    /**
     * For example, type "Image" and subtype "PNG" give "image/png". If either is null the result
     * is "".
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

    public boolean isStarred()
    {
        return starred;
    }

    public void setStarred(boolean starred)
    {
        this.starred = starred;
    }

    public void setPinned(boolean pinned)
    {
        this.pinned = pinned;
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

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    public String getSubtype()
    {
        return subtype;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getRank()
    {
        return rank;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public int getOrder()
    {
        return order;
    }

    public Bitmap getThumbnail()
    {
        return thumbnail;
    }

    public void setMeta(String meta)
    {
        this.meta = meta;
    }
}
