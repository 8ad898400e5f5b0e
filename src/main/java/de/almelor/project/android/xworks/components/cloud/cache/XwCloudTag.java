/*
 * Tag that can be assigned to cloud files; its id doubles as a bit mask that hasFlag tests against
 * a file's status mask. Tags come from the server as JSON through fromJson or from a SQLite row
 * through readFromCursor, move between components as Parcels and are diffed in recycler lists.
 * Identity is the id alone, and enabled and hidden are two views of one field. The cursor row
 * carries no colour, so only JSON, the setters, copy or a Parcel set colorKey and colorId.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CloudEntry;

public class XwCloudTag implements IXwSqliteEntity, IXwDiffableItem, CloudEntry
{
    public long    id;
    public String  name;
    public boolean enabled;

    public long createdAt;

    /**
     * Loaded from the cursor, raised by incrementCount and compared when diffing.
     */
    public long count;

    public long updatedAt;

    public long sortOrder;

    public long ownerId;

    /** The tag's colour as "#RRGGBB". */
    public String colorKey;

    /** Id of the colour in the server's colour list (GetAvailableTagColourList). */
    public long colorId;

    /**
     * A new tag has no id yet (0): the tag lists show it as the entry that creates a tag.
     */
    public XwCloudTag()
    {
        setId(0);
    }

    public long getId()
    {
        return id;
    }

    /**
     * Every bit of the id must be set in flags: id 2048 with flags 3072 gives true, with flags
     * 1024 false. An id of 0 matches any mask, so the unsaved tag made by the no-argument
     * constructor matches every file.
     */
    public boolean hasFlag(int flags)
    {
        return (flags & getId()) == getId();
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
        // colorKey, colorId, createdAt, updatedAt and ownerId are not compared, so a colour change
        // alone does not count as a content change.
        XwCloudTag other = (XwCloudTag)newItem;
        if(this.sortOrder != other.sortOrder)
            return false;
        if(this.count != other.count)
            return false;
        if(this.enabled != other.enabled)
            return false;
        // A null name on this side skips the name check.
        if(this.name != null && !this.name.equals(other.name))
            return false;
        return true;
    }

    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        // Reads eight columns and returns cursorIndexStart + 8; colorKey and colorId are left as
        // they were.
        int i = cursorIndexStart;

        setId(cursor.getLong(i));
        setName(cursor.getString(++i));
        setEnabled(cursor.getInt(++i) > 0);
        createdAt = cursor.getLong(++i);
        count = cursor.getLong(++i);
        updatedAt = cursor.getLong(++i);
        setSortOrder(cursor.getLong(++i));
        setOwnerId(cursor.getLong(++i));

        return i + 1;
    }

    public void setSortOrder(long order)
    {
        sortOrder = order;
    }

    public long getSortOrder()
    {
        return sortOrder;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        XwCloudTag that = (XwCloudTag)o;
        // Equality and hashCode use only the id, so tags that share an id but differ in name or
        // colour are equal.
        return id == that.id;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(id);
    }

    public String getName()
    {
        return name;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setOwnerId(long ownerId)
    {
        this.ownerId = ownerId;
    }

    public static final Parcelable.Creator<XwCloudTag> CREATOR = new Parcelable.Creator<XwCloudTag>()
    {
        @Override
        public XwCloudTag createFromParcel(Parcel in)
        {
            return new XwCloudTag(in);
        }

        @Override
        public XwCloudTag[] newArray(int size)
        {
            return new XwCloudTag[size];
        }
    };

    /**
     * Reads back in writeToParcel's order; enabled is true for any positive int.
     */
    public XwCloudTag(Parcel in)
    {
        this.id = in.readLong();
        this.name = in.readString();
        this.enabled = in.readInt() > 0;
        this.createdAt = in.readLong();
        this.count = in.readLong();
        this.updatedAt = in.readLong();
        this.sortOrder = in.readLong();
        this.ownerId = in.readLong();
        this.colorKey = in.readString();
        this.colorId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here is the Parcel format read by the Parcel constructor; both must change
        // together.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.count);
        dest.writeLong(this.updatedAt);
        dest.writeLong(this.sortOrder);
        dest.writeLong(this.ownerId);
        dest.writeString(this.colorKey);
        dest.writeLong(this.colorId);
    }

    /**
     * A tag as the server lists it: id, name, color ("#RRGGBB"), colorId and menuDisplay (1 when
     * the tag shows in the menu).
     */
    public static XwCloudTag fromJson(JSONObject json) throws JSONException
    {
        XwCloudTag tag = new XwCloudTag();
        // getLong throws JSONException when "id" is missing or not a number; every other key falls
        // back to a default.
        tag.setId(json.getLong("id"));
        tag.setName(json.optString("name", ""));
        tag.setColorKey(json.optString("color", "#808080"));
        tag.setColorId(json.optLong("colorId", 0L));
        // A missing menuDisplay counts as 1, so the tag is shown.
        tag.setEnabled(json.optInt("menuDisplay", 1) > 0);
        return tag;
    }

    public XwCloudTag copy()
    {
        // Copies every field, so the copy equals the original and can be edited without changing
        // it; colorKey is shared as the same String reference.
        XwCloudTag tag = new XwCloudTag();
        tag.id = id;
        tag.name = name;
        tag.enabled = enabled;
        tag.createdAt = createdAt;
        tag.count = count;
        tag.updatedAt = updatedAt;
        tag.sortOrder = sortOrder;
        tag.ownerId = ownerId;
        tag.colorKey = colorKey;
        tag.colorId = colorId;
        return tag;
    }

    /** The colour as "#RRGGBB", for Color.parseColor. */
    public String getColor()
    {
        return colorKey;
    }

    public long getColorId()
    {
        return colorId;
    }

    public void setColorId(long colorId)
    {
        this.colorId = colorId;
    }

    /** A hidden tag is left out of the tag menu (menuDisplay 0). */
    public boolean isHidden()
    {
        // Reads enabled inverted; setHidden writes it back the same way.
        return !enabled;
    }

    public void setHidden(boolean hidden)
    {
        this.enabled = !hidden;
    }

    public void setColorKey(String colorKey)
    {
        this.colorKey = colorKey;
    }

    public String getColorKey()
    {
        return this.colorKey;
    }

    public XwCloudTag incrementCount()
    {
        // Returns this so calls can be chained; count 4 becomes 5.
        this.count += 1;
        return this;
    }
}
