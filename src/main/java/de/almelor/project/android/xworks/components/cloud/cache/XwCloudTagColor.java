/*
 * Entry of the server's tag colour list, built from JSON or from a four-column SQLite row,
 * parceled between components and diffed in recycler lists. The colour is kept in name as a
 * "#RRGGBB" string, and XwCloudTag refers to an entry through its colorId.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import org.json.JSONException;
import unnamed.CloudEntry;
import org.json.JSONObject;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

public class XwCloudTagColor implements IXwSqliteEntity, IXwDiffableItem, CloudEntry
{
    public long   id;
    public String name;

    public long position;
    public long groupId;

    /** A colour as the server lists it: id, name (the colour as "#RRGGBB"), position and groupId. */
    public static XwCloudTagColor fromJson(JSONObject json) throws JSONException
    {
        XwCloudTagColor color = new XwCloudTagColor();
        // getLong throws JSONException when "id" is missing or not a number; the other keys fall
        // back to defaults, name to "#808080".
        color.id = json.getLong("id");
        color.name = json.optString("name", "#808080");
        color.position = json.optLong("position", 0L);
        color.groupId = json.optLong("groupId", 0L);
        return color;
    }

    public XwCloudTagColor()
    {
    }

    public long getId()
    {
        return id;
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
        XwCloudTagColor other = (XwCloudTagColor)newItem;
        // Only the colour string counts as displayed content; Objects.equals treats two null names
        // as equal.
        if(!Objects.equals(this.name, other.name))
            return false;
        return true;
    }

    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        // Example: starting at column 0 reads columns 0 to 3 and returns 4.
        int i = cursorIndexStart;

        id = cursor.getLong(i);
        name = cursor.getString(++i);
        position = cursor.getLong(++i);
        groupId = cursor.getLong(++i);

        return i + 1;
    }


    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        XwCloudTagColor that = (XwCloudTagColor)o;
        // Equality and hashCode use the id only, so a colour renamed on the server stays the same
        // item.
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

    public static final Parcelable.Creator<XwCloudTagColor> CREATOR = new Parcelable.Creator<XwCloudTagColor>()
    {
        @Override
        public XwCloudTagColor createFromParcel(Parcel in)
        {
            return new XwCloudTagColor(in);
        }

        @Override
        public XwCloudTagColor[] newArray(int size)
        {
            return new XwCloudTagColor[size];
        }
    };

    public XwCloudTagColor(Parcel in)
    {
        // Reads in the order writeToParcel writes: id, name, position, groupId.
        this.id = in.readLong();
        this.name = in.readString();
        this.position = in.readLong();
        this.groupId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.position);
        dest.writeLong(this.groupId);
    }
}
