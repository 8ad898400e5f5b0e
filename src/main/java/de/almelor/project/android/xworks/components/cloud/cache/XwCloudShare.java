/*
 * Cached share of a cloud file or folder, filled from a nine-column SQLite row, passed between
 * Android components as a Parcel and diffed in recycler lists. Identity rests on shareKey together
 * with link. areContentsTheSame looks only at expiry, permissions and user, so a share can keep
 * its identity while its displayed contents change. getTitle shows the link for link shares and
 * falls back to the user name.
 */
package de.almelor.project.android.xworks.components.cloud.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import unnamed.CloudEntry;

/**
 * Share of a cloud item, identified by shareKey together with link.
 */
public class XwCloudShare implements IXwDiffableItem, IXwSqliteEntity, CloudEntry
{
    public String shareKey;
    public String folderId;
    public String fileId;
    public String link;

    public int shareType;

    public String user;
    public int    permissions;

    public long createdTime;
    public long expiryTime;

    /**
     * all() returns a fresh array on each call, in declaration order.
     */
    public enum ShareType
    {
        FILE, FOLDER;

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
         * Builds a new array on each call, in declaration order with NONE first, as ShareType.all
         * does.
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

    // Returns true when the displayed contents are the same.
    @Override
    public boolean areContentsTheSame(IXwDiffableItem newItem)
    {
        XwCloudShare other = (XwCloudShare)newItem;
        // createdTime, folderId, fileId, link and shareType are not compared, so a change to them
        // alone does not count as a content change.
        if(this.expiryTime != other.expiryTime)
            return false;
        if(this.permissions != other.permissions)
            return false;
        // With a null user on this side the user check is skipped, whatever the other item holds.
        if(this.user != null && !this.user.equals(other.user))
            return false;
        return true;
    }

    /**
     * Reads the nine columns of CloudSharedCache.queryShares (_id, folder_fk, file_fk, link, type,
     * user, permission, date_created, date_expires) from cursorIndexStart and returns the next
     * unread column index.
     */
    public int readFromCursor(Cursor cursor, int cursorIndexStart)
    {
        // Example: starting at column 2 reads columns 2 through 10 and returns 11.
        int i = cursorIndexStart;

        setShareKey(cursor.getString(i));
        setFolderId(cursor.getString(++i));
        setFileId(cursor.getString(++i));
        setLink(cursor.getString(++i));
        setShareType(cursor.getInt(++i));
        setUser(cursor.getString(++i));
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
        // Null keys are accepted here, as in hashCode.
        return Objects.equals(this.shareKey, that.shareKey) && Objects.equals(this.link, that.link);
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal shares hash alike.
        return Objects.hash(shareKey, link);
    }

    public XwCloudShare()
    {

    }

    public String getShareKey()
    {
        return shareKey;
    }

    /** The share's id on the server. */
    public String getShareId()
    {
        // Returns the same field as getShareKey.
        return shareKey;
    }

    /** The user the item is shared with. */
    public String getDisplayName()
    {
        return user;
    }

    public String getUser()
    {
        return user;
    }

    public int getShareType()
    {
        return shareType;
    }

    public int getPermissions()
    {
        return permissions;
    }

    public long getExpiryTime()
    {
        return expiryTime;
    }

    /** A link share shows its link, a user share the user. */
    public String getTitle()
    {
        // An empty link counts as absent: link "" with user "u1" gives "u1", and when both are
        // null the result is null.
        return link != null && !link.isEmpty() ? link : user;
    }

    public void setShareKey(String shareKey)
    {
        this.shareKey = shareKey;
    }

    public void setFolderId(String folderId)
    {
        this.folderId = folderId;
    }

    public String getFileId()
    {
        return fileId;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public String getLink()
    {
        return this.link;
    }

    public void setShareType(int shareType)
    {
        this.shareType = shareType;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public void setPermissions(int permissions)
    {
        this.permissions = permissions;
    }

    public String getFolderId()
    {
        return folderId;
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

    public void setLink(String link)
    {
        this.link = link;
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
     * Reads in the order writeToParcel writes: four strings, shareType, user, permissions, then
     * the two times.
     */
    public XwCloudShare(Parcel in)
    {
        this.shareKey = in.readString();
        this.folderId = in.readString();
        this.fileId = in.readString();
        this.link = in.readString();
        this.shareType = in.readInt();
        this.user = in.readString();
        this.permissions = in.readInt();
        this.createdTime = in.readLong();
        this.expiryTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order here is the Parcel format read by the Parcel constructor; both must change
        // together.
        dest.writeString(this.shareKey);
        dest.writeString(this.folderId);
        dest.writeString(this.fileId);
        dest.writeString(this.link);
        dest.writeInt(this.shareType);
        dest.writeString(this.user);
        dest.writeInt(this.permissions);
        dest.writeLong(this.createdTime);
        dest.writeLong(this.expiryTime);
    }
}
