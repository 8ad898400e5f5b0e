/*
 * A mutable cloud folder record that is filled from a database cursor by readFromCursor, from a
 * Parcel through CREATOR, or through its setters. readFromCursor fills twelve columns and leaves
 * fileCount, isProtected, shared, offline and deleted as they were. The Parcel constructor and
 * writeToParcel must list every field in the same order. Identity, used by equals and hashCode,
 * rests on the cloud id without regard to case and falls back to the local row id.
 * areContentsTheSame compares only the fields a list row shows, so a list can tell a moved item
 * from a changed one.
 */
package de.almelor.project.android.xworks.components.cloudfolder.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import java.util.Objects;

import unnamed.CloudEntry;

/**
 * A cloud folder row of tbl_cloud_folder (module 6). Its path is its cloud id, the id the cloud
 * screens and requests pass around; id is the local row id. The icon name is the parent's cloud
 * id, which the list screens load to step one folder up.
 */
public class XwCloudFolder implements IXwFolder, CloudEntry {
    /**
     * Both methods only delegate: one to the Parcel constructor and one to a plain array of the
     * requested size.
     */
    public static final Parcelable.Creator<XwCloudFolder> CREATOR = new Parcelable.Creator<XwCloudFolder>() {
        @Override
        public XwCloudFolder createFromParcel(Parcel in) {
            return new XwCloudFolder(in);
        }

        @Override
        public XwCloudFolder[] newArray(int size) {
            return new XwCloudFolder[size];
        }
    };

    public long id;
    public String cloudId;
    /**
     * Stays at -1 until a cursor, a parcel or setParentId gives it a value.
     */
    public long parentId = -1L;
    public String cloudParent;
    public String name;
    public int type;
    public int category;
    public int level;
    public int sortIndex;
    /**
     * The -1 default holds until a cursor or parcel supplies a stored value.
     */
    public int displayType = -1;
    public int fileCount;
    public boolean readOnly;
    public boolean isProtected;
    public boolean favorite;
    public boolean shared;
    public boolean offline;
    public boolean deleted;

    public XwCloudFolder() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; if one side changes alone, every later
     * field is read from the wrong slot.
     */
    public XwCloudFolder(Parcel in) {
        id = in.readLong();
        cloudId = in.readString();
        parentId = in.readLong();
        cloudParent = in.readString();
        name = in.readString();
        type = in.readInt();
        category = in.readInt();
        level = in.readInt();
        sortIndex = in.readInt();
        displayType = in.readInt();
        fileCount = in.readInt();
        // Only the value 1 counts as true here, while readFromCursor takes any positive value.
        readOnly = in.readInt() == 1;
        isProtected = in.readInt() == 1;
        favorite = in.readInt() == 1;
        shared = in.readInt() == 1;
        offline = in.readInt() == 1;
        deleted = in.readInt() == 1;
    }

    /**
     * Reads the columns _id, cloud_id, name, level, parent_fk, cloud_parent, type, category,
     * favorite, sort_index, display_type, readonly from cursorIndexStart on, the column list of
     * CloudFolderTable.getFolderByCloudId. Returns the index after the last column read.
     */
    public int readFromCursor(Cursor cursor, int cursorIndexStart) {
        // The pre-increments move one column per field; with a start of 3, columns 3 to 14 are
        // read and 15 is returned, so the caller can go on reading joined columns from there.
        int i = cursorIndexStart;
        setId(cursor.getLong(i));
        setCloudId(cursor.getString(++i));
        setName(cursor.getString(++i));
        setLevel(cursor.getInt(++i));
        setParentId(cursor.getLong(++i));
        setCloudParent(cursor.getString(++i));
        setType(cursor.getInt(++i));
        setCategory(cursor.getInt(++i));
        // Any positive column value counts as a favourite.
        setFavorite(cursor.getInt(++i) > 0);
        setSortIndex(cursor.getInt(++i));
        setDisplayType(cursor.getInt(++i));
        setReadOnly(cursor.getInt(++i) > 0);
        return i + 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(cloudId);
        dest.writeLong(parentId);
        dest.writeString(cloudParent);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(category);
        dest.writeInt(level);
        dest.writeInt(sortIndex);
        dest.writeInt(displayType);
        dest.writeInt(fileCount);
        dest.writeInt(readOnly ? 1 : 0);
        dest.writeInt(isProtected ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(shared ? 1 : 0);
        dest.writeInt(offline ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean areContentsTheSame(IXwDiffableItem other) {
        // An object of any other class is never reported as the same.
        if (!(other instanceof XwCloudFolder)) {
            return false;
        }
        XwCloudFolder that = (XwCloudFolder) other;
        // id, cloudId, parents, type, sortIndex, displayType, isProtected and deleted are left
        // out, so changes to those alone don't count as a content change.
        return Objects.equals(name, that.name) && favorite == that.favorite && shared == that.shared
                && offline == that.offline && readOnly == that.readOnly && category == that.category
                && fileCount == that.fileCount && level == that.level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XwCloudFolder)) {
            return false;
        }
        XwCloudFolder that = (XwCloudFolder) other;
        // When this folder has a cloud id, the ids compare without regard to case and the row ids
        // are ignored, so "Abc" with id 1 equals "abc" with id 2. Without a cloud id, both folders
        // must lack one and share the row id.
        return cloudId != null ? cloudId.equalsIgnoreCase(that.cloudId) : that.cloudId == null && id == that.id;
    }

    @Override
    public int hashCode() {
        // Lower-casing makes case variants of one cloud id hash alike, as equals needs; without a
        // cloud id the row id is hashed.
        return cloudId != null ? cloudId.toLowerCase().hashCode() : Long.hashCode(id);
    }

    @Override
    public String toString() {
        // Returns the name alone, which is null when no name has been set.
        return name;
    }

    /** The folder's cloud id. */
    @Override
    public String getPath() {
        return cloudId;
    }

    /**
     * Writes the same field as setCloudId.
     */
    public void setPath(String path) {
        this.cloudId = path;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // readFromCursor doesn't set fileCount, so a folder loaded from a cursor reports 0 until
        // setItemCount is called.
        return fileCount;
    }

    public void setItemCount(int fileCount) {
        this.fileCount = fileCount;
    }

    @Override
    public boolean isExpanded() {
        // Always false, whatever the folder's state.
        return false;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /** The parent folder's cloud id. */
    @Override
    public String getIconName() {
        return cloudParent;
    }

    @Override
    public int getSortOrder() {
        return sortIndex;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the same field as getCloudParent and getIconName.
     */
    public String getParentCloudId() {
        return cloudParent;
    }

    public String getCloudParent() {
        return cloudParent;
    }

    public void setCloudParent(String cloudParent) {
        this.cloudParent = cloudParent;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /** The stored list or grid choice, or a negative value when none is stored. */
    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public void setProtected(boolean isProtected) {
        this.isProtected = isProtected;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /** A folder at the top of the tree (level 0). */
    public boolean isRoot() {
        // A folder built with the empty constructor has level 0 and so counts as root until a
        // level is set.
        return level == 0;
    }
}
