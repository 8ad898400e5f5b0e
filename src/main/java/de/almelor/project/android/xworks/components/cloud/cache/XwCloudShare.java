package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

/**
 * Share of a cloud item, identified by shareKey together with itemKey.
 */
public class XwCloudShare implements IXwDiffableItem, IXwSqliteEntity
{
    public String shareKey;
    public String ownerName;
    public String itemPath;
    public String itemKey;

    public int shareType;

    public String token;
    public int    permissions;

    public long createdTime;
    public long expiryTime;

    public enum ShareType
    {
        FILE, FOLDER;

        /**
         * Returns a new array on every call, in declaration order.
         */
        public static ShareType[] all()
        {
            return new ShareType[]{FILE, FOLDER};
        }

        ShareType()
        {
        }
    }

    public enum ShareAction
    {
        NONE, SEND, SEND_EXTERNAL, COPY, VIEW;

        ShareAction()
        {
        }

        /**
         * Returns a new array on every call, in declaration order.
         */
        public static ShareAction[] all()
        {
            return new ShareAction[]{NONE, SEND, SEND_EXTERNAL, COPY, VIEW};
        }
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
        XwCloudShare other = (XwCloudShare)newItem;
        if(this.expiryTime != other.expiryTime)
            return true;
        if(this.permissions != other.permissions)
            return true;
        if(this.token != null && !this.token.equals(other.token))
            return true;
        return false;
    }

    /**
     * Reads nine consecutive columns from cursorIndexStart and returns the next unread column
     * index.
     */
    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        int i = cursorIndexStart;

        setShareKey(cursor.getString(i));
        setOwnerName(cursor.getString(++i));
        setItemPath(cursor.getString(++i));
        setItemKey(cursor.getString(++i));
        setShareType(cursor.getInt(++i));
        setToken(cursor.getString(++i));
        setPermissions(cursor.getInt(++i));
        setCreatedTime(cursor.getLong(++i));
        setExpiryTime(cursor.getLong(++i));

        return i + 1;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        XwCloudShare that = (XwCloudShare)o;
        // Both keys must be non-null on both objects, while hashCode tolerates nulls.
        return this.shareKey.equals(that.shareKey) && this.itemKey.equals(that.itemKey);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(shareKey, itemKey);
    }

    public XwCloudShare()
    {

    }

    public String getShareKey()
    {
        return shareKey;
    }

    public void setShareKey(String shareKey)
    {
        this.shareKey = shareKey;
    }

    public void setOwnerName(String ownerName)
    {
        this.ownerName = ownerName;
    }

    public String getItemPath()
    {
        return itemPath;
    }

    public void setItemPath(String itemPath)
    {
        this.itemPath = itemPath;
    }

    public String getItemKey()
    {
        return this.itemKey;
    }

    public void setShareType(int shareType)
    {
        this.shareType = shareType;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setPermissions(int permissions)
    {
        this.permissions = permissions;
    }

    public String getOwnerName()
    {
        return ownerName;
    }

    public long getCreatedTime()
    {
        return createdTime;
    }

    public void setCreatedTime(long createdTime)
    {
        this.createdTime = createdTime;
    }

    public void setExpiryTime(long expiryTime)
    {
        this.expiryTime = expiryTime;
    }

    public void setItemKey(String name)
    {
        this.itemKey = name;
    }

    public static final Parcelable.Creator<XwCloudShare> CREATOR = new Parcelable.Creator<XwCloudShare>()
    {
        @Override
        public XwCloudShare createFromParcel(Parcel in)
        {
            return new XwCloudShare(in);
        }

        @Override
        public XwCloudShare[] newArray(int size)
        {
            return new XwCloudShare[size];
        }
    };

    /**
     * Order must match writeToParcel field for field.
     */
    public XwCloudShare(Parcel in)
    {
        this.shareKey = in.readString();
        this.ownerName = in.readString();
        this.itemPath = in.readString();
        this.itemKey = in.readString();
        this.shareType = in.readInt();
        this.token = in.readString();
        this.permissions = in.readInt();
        this.createdTime = in.readLong();
        this.expiryTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.shareKey);
        dest.writeString(this.ownerName);
        dest.writeString(this.itemPath);
        dest.writeString(this.itemKey);
        dest.writeInt(this.shareType);
        dest.writeString(this.token);
        dest.writeInt(this.permissions);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.expiryTime);
    }
}
