/*
 * Holds one folder's data in public mutable fields for list display and diffing, and passes it
 * between Android components as a Parcelable. Identity rests on folderId alone: equals, hashCode
 * and getPath use only that id. areContentsTheSame compares displayed fields, so a diff can tell
 * an item that is the same but changed from a different item. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and CREATOR builds instances through that
 * constructor.
 */
package de.almelor.project.android.xworks.components.folder.cache;

import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

public class XwFolder implements IXwDiffableItem, IXwFolder {

    public long folderId;
    public int type;
    public String name;
    public boolean selected;
    public boolean hidden;
    public int count;
    public int sortIndex;
    public int badgeCount;
    public int colorIndex;
    public int iconIndex;
    public long ownerId;
    public long parentId;
    public long timestamp;

    public XwFolder() {
    }

    @Override
    public int hashCode() {
        // Hashes only folderId to stay consistent with equals, so two folders with the same id but
        // different names hash alike.
        return Objects.hash(folderId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass())
            return false;

        XwFolder that = (XwFolder) other;
        return folderId == that.folderId;
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public String getPath() {
        return String.valueOf(folderId);
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getIconName() {
        // The icon name is the timestamp as decimal text; a timestamp of 42 gives "42".
        return String.valueOf(timestamp);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(long folderId) {
        this.folderId = folderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isFavorite() {
        // The favorite state is the selected flag.
        return selected;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getId() {
        return folderId;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return this.type;
    }

    /**
     * Field order must mirror writeToParcel exactly. Booleans are read back as true for any
     * positive int, and writeToParcel stores them as 1 or 0.
     */
    public XwFolder(Parcel in) {
        folderId = in.readLong();
        ownerId = in.readLong();
        type = in.readInt();
        parentId = in.readLong();
        timestamp = in.readLong();
        name = in.readString();
        selected = in.readInt() > 0;
        hidden = in.readInt() > 0;
        count = in.readInt();
        sortIndex = in.readInt();
        badgeCount = in.readInt();
        colorIndex = in.readInt();
        iconIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(folderId);
        dest.writeLong(ownerId);
        dest.writeInt(type);
        dest.writeLong(parentId);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(count);
        dest.writeInt(sortIndex);
        dest.writeInt(badgeCount);
        dest.writeInt(colorIndex);
        dest.writeInt(iconIndex);
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    // Returns true when name, sort index and badge count match the other folder.
    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // Throws ClassCastException if other is not an XwFolder.
        XwFolder folder = (XwFolder) other;
        // When this folder's name is null the names are not compared, so a null-named folder
        // matches any name as long as sortIndex and badgeCount agree.
        if (this.name != null && !this.name.equals(folder.name)) return false;
        if (this.sortIndex != folder.sortIndex) return false;
        if (this.badgeCount != folder.badgeCount) return false;
        return true;
    }

    public static final Parcelable.Creator<XwFolder> CREATOR = new Parcelable.Creator<XwFolder>() {
        @Override
        public XwFolder createFromParcel(Parcel in) {
            return new XwFolder(in);
        }

        @Override
        public XwFolder[] newArray(int size) {
            return new XwFolder[size];
        }
    };

    /**
     * ownerId and parentId are not parameters here and stay 0 until they are set directly.
     */
    public XwFolder(long folderId, int type, long timestamp, String name, boolean selected, boolean hidden, int count, int sortIndex, int badgeCount, int colorIndex, int iconIndex) {
        this.folderId      = folderId;
        this.type          = type;
        this.timestamp     = timestamp;
        this.name          = name;
        this.selected      = selected;
        this.hidden        = hidden;
        this.count         = count;
        this.sortIndex     = sortIndex;
        this.badgeCount    = badgeCount;
        this.colorIndex    = colorIndex;
        this.iconIndex     = iconIndex;
    }
}
