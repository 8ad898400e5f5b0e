/*
 * Holds one cached mail folder row and converts it between an SQLite cursor, an Android Parcel and
 * the list UI. readFromCursor fills the public fields from fifteen consecutive columns, while
 * writeToParcel and the Parcel constructor move the same fifteen fields in one fixed order.
 * Identity for equals, hashCode and getId is folderId alone, and areContentsTheSame looks only at
 * name and messageCount, so a diffing list treats rows with the same folderId as the same item.
 * The remaining overrides derive display values from folderType, remoteId and flags: a localized
 * name, a drawable resource, a view type code and a favorite flag.
 */
package de.almelor.project.android.xworks.components.messagefolder.cache;

import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import de.jalrinex.komfortcloud.R;
import de.almelor.project.android.xworks.components.folder.IXwFolder;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Objects;

import unnamed.FolderFlag;
import unnamed.FolderType;

public class XwMessageFolder implements IXwDiffableItem , IXwFolder, IXwSqliteEntity {

	public long folderId;
	public long syncStamp;
	public long parentFolderId;
	public long remoteId;
	public String name;
	public FolderType folderType;
	public String flags;
	public int unreadCount;
	public int messageCount;
	public int newCount;
	public int sortOrder;

	public long lastUpdated;
	public long lastAccessed;
	public int subfolderCount;
	public int accessFlags;

	/**
	 * Maps each of the eight listed folder types to its localized string from the given Resources;
	 * CUSTOM and any other type fall through to realName unchanged. folderType must not be null,
	 * since a switch on a null enum throws NullPointerException.
	 */
	public static String getFolderDisplayName(Resources context, FolderType folderType, String realName) {
		switch (folderType) {
			case INBOX:
				return context.getString(R.string.mailboxInbox);
			case OUTBOX:
				return context.getString(R.string.mailboxOutbox);
			case SENT:
				return context.getString(R.string.mailboxSent);
			case DRAFT:
				return context.getString(R.string.mailboxDraft);
			case SPAM:
				return context.getString(R.string.mailboxSpam);
			case TRASH:
				return context.getString(R.string.mailboxTrash);
			case ARCHIVE:
				return context.getString(R.string.mailboxArchive);
			case NEWSLETTER:
				return context.getString(R.string.mailboxNewsletter);
		}
		return realName;
	}

	public XwMessageFolder() {

	}

	@Override

	public int getItemCount() {
		return accessFlags;
	}

	public void setRemoteId(long remoteId) {
		this.remoteId = remoteId;
	}

	public void setSubfolderCount(int subfolderCount) {
		this.subfolderCount = subfolderCount;
	}

	/**
	 * The path is the decimal folderId, so folder 42 yields "42"; parentFolderId plays no part in
	 * it.
	 */
	@Override
	public String getPath() {
		return String.valueOf(folderId);
	}

	public void setFlags(String s) {
		this.flags = s;
	}

	/**
	 * False only for DRAFT, OUTBOX and SENT; every other type, a null folderType included, gives
	 * true.
	 */
	@Override
	public boolean isExpanded() {
		return this.folderType != FolderType.DRAFT && folderType != FolderType.OUTBOX &&
			folderType != FolderType.SENT;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public void setSyncStamp(long syncStamp) {
		this.syncStamp = syncStamp;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public FolderType getFolderType() {
		return folderType;
	}

	/**
	 * Reads fifteen columns starting at iIndex in exactly this order and returns the index just
	 * past them, so a caller can read a joined row entity after entity: with iIndex 0 the folder
	 * uses columns 0 to 14 and 15 is returned. The type column goes through setFolderType, which
	 * converts its code with FolderType.fromCode.
	 */
	public int readFromCursor(Cursor cursor, int iIndex) {
		this.setFolderId(cursor.getLong(iIndex));
		this.setSyncStamp(cursor.getLong(iIndex+1));
		this.setParentFolderId(cursor.getLong(iIndex+2));
		this.setRemoteId(cursor.getLong(iIndex+3));
		this.setName(cursor.getString(iIndex+4));
		this.setFolderType(cursor.getString(iIndex+5));
		this.setFlags(cursor.getString(iIndex+6));
		this.setUnreadCount(cursor.getInt(iIndex+7));
		this.setMessageCount(cursor.getInt(iIndex+8));
		this.setNewCount(cursor.getInt(iIndex+9));
		this.setSortOrder(cursor.getInt(iIndex+10));
		this.setLastUpdated(cursor.getLong(iIndex+11));
		this.setLastAccessed(cursor.getLong(iIndex+12));
		this.setSubfolderCount(cursor.getInt(iIndex+13));
		this.setAccessFlags(cursor.getInt(iIndex+14));

		return iIndex+15;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	/**
	 * The icon name is the decimal remoteId, e.g. "-1" for a folder whose remoteId is -1.
	 */
	@Override
	public String getIconName() {
		return String.valueOf(this.remoteId);
	}

	/**
	 * Equality needs the exact same runtime class and then compares folderId only, matching
	 * hashCode below; names and counts are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		XwMessageFolder folder = (XwMessageFolder) o;
		return folderId == folder.folderId;
	}

	public void setLastUpdated(long lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	@Override
	public long getId() {
		return this.folderId;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Every folder that is not both CUSTOM and remoteId -1 gets 23, CUSTOM folders with a real
	 * remote id included.
	 */
	@Override
	public int getType() {
		// custom folder without remote id uses its own view type
		if (remoteId == -1 && folderType == FolderType.CUSTOM)
			return 20;

		return 23;
	}

	public void setFolderType(String folderType) {
		this.folderType = FolderType.fromCode(folderType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(folderId);
	}

	public void setFolderId(long folderId) {
		this.folderId = folderId;
	}

	public void setAccessFlags(int accessFlags) {
		this.accessFlags = accessFlags;
	}

	public void setLastAccessed(long lastAccessed) {
		this.lastAccessed = lastAccessed;
	}

	/**
	 * Every non-CUSTOM folder ends up true, whether or not flags parses. A CUSTOM folder of view
	 * type 20 is true at once; any other CUSTOM folder needs flags to parse as a decimal int
	 * containing every bit of FolderFlag.IS_PROTECTED, and a null or non-numeric flags string
	 * makes it false after the stack trace is printed.
	 */
	@Override
	public boolean isFavorite() {
		if (folderType == FolderType.CUSTOM && this.getType() == 20)
			return true;

		try {
			int flags = Integer.parseInt(this.flags);
			if (folderType == FolderType.CUSTOM)
				return (flags & FolderFlag.IS_PROTECTED.getValue()) == FolderFlag.IS_PROTECTED.getValue();
			else
				return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return folderType != FolderType.CUSTOM;
		}
	}

	public void setParentFolderId(long parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	@Override
	public String toString() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Field order here must stay identical to the Parcel constructor below; adding or moving a
	 * field on one side only shifts every later read. folderType travels as a Serializable rather
	 * than as its code.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.folderId);
		dest.writeLong(this.syncStamp);
		dest.writeLong(this.parentFolderId);
		dest.writeLong(this.remoteId);
		dest.writeString(this.name);
		dest.writeSerializable(this.folderType);
		dest.writeString(this.flags);
		dest.writeInt(this.unreadCount);
		dest.writeInt(this.messageCount);
		dest.writeInt(this.newCount);
		dest.writeInt(this.sortOrder);
		dest.writeLong(this.lastUpdated);
		dest.writeLong(this.lastAccessed);
		dest.writeInt(this.subfolderCount);
		dest.writeInt(this.accessFlags);
	}

	public XwMessageFolder(Parcel in) {
		this.folderId = in.readLong();
		this.syncStamp = in.readLong();
		this.parentFolderId = in.readLong();
		this.remoteId = in.readLong();
		this.name = in.readString();
		this.folderType = (FolderType)in.readSerializable();
		this.flags = in.readString();
		this.unreadCount = in.readInt();
		this.messageCount = in.readInt();
		this.newCount = in.readInt();
		this.sortOrder = in.readInt();
		this.lastUpdated = in.readLong();
		this.lastAccessed = in.readLong();
		this.subfolderCount = in.readInt();
		this.accessFlags = in.readInt();
	}

	/**
	 * Returns a drawable resource id chosen by folderType rather than the sortOrder field; CUSTOM
	 * and any unlisted type get the generic folder icon. A null folderType throws
	 * NullPointerException in the switch.
	 */
	@Override
	public int getSortOrder() {
		switch (getFolderType()) {
			case INBOX:
				return R.drawable.va_ic_inbox_black_32dp;
			case OUTBOX:
				return R.drawable.va_ic_outbox_black_32dp;
			case SENT:
				return R.drawable.va_ic_send_black_32dp;
			case DRAFT:
				return R.drawable.va_ic_drafts_black_32dp;
			case SPAM:
				return R.drawable.va_ic_spam_black_32dp;
			case TRASH:
				return R.drawable.va_ic_delete_black_32dp;
			case ARCHIVE:
				return R.drawable.va_ic_archive_black_32dp;
			case NEWSLETTER:
				return R.drawable.va_ic_news_black_32dp;
			case CUSTOM:
			default:
				return R.drawable.va_ic_folder_black_32dp;
		}

	}

	public static final Parcelable.Creator<XwMessageFolder> CREATOR = new Parcelable.Creator<XwMessageFolder>() {
		@Override
		public XwMessageFolder createFromParcel(Parcel in) {
			return new XwMessageFolder(in);
		}

		@Override
		public XwMessageFolder[] newArray(int size) {
			return new XwMessageFolder[size];
		}
	};

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	/**
	 * Only name (null-safe via Objects.equals) and messageCount are compared, so a change confined
	 * to unreadCount, newCount or flags counts as unchanged content. The argument must be an
	 * XwMessageFolder or the cast throws ClassCastException.
	 */
	@Override
	public boolean areContentsTheSame(IXwDiffableItem areItemTo) {
		XwMessageFolder newItem = (XwMessageFolder) areItemTo;

		if (!Objects.equals(this.name, newItem.name))
			return false;

		if (this.messageCount != newItem.messageCount)
			return false;

		return true;
	}
}
