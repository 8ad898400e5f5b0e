/*
 * Models one recipient of a message thread, filled from a SQLite cursor, passed between components
 * as a Parcel, and shown in searchable, diffed lists. The cursor reader and both parcel methods
 * handle the same eight fields in the same order: id, threadId, contactId, address, firstName,
 * lastName, updatedAt and status. getName builds a label from the first and last name, falling
 * back to the display name and then the address. toString and compareTo use that label, while
 * equals and hashCode use the address alone.
 */
package de.almelor.project.android.xworks.components.message.cache;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import de.almelor.project.android.xworks.components.common.search.IXwSearchable;
import de.almelor.project.android.xworks.recycler.IXwDiffableItem;
import de.almelor.project.android.xworks.sqlite.IXwSqliteEntity;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Objects2;
import unnamed.RecipientType;
import unnamed.StringUtils;

public final class XwMessageRecipient implements IXwSqliteEntity, IXwSearchable, Comparable<XwMessageRecipient> {
	public static final Companion Companion = new Companion(null);
	public long id;
	public long threadId;
	public long contactId;
	public String address,
	firstName,
	lastName,
	displayName;
	public long updatedAt;
	public int status;
	/**
	 * The cursor reader and the parcel constructor never set role, so it stays DEFAULT until
	 * setRole is called.
	 */
	public RecipientType role = RecipientType.DEFAULT;

	public XwMessageRecipient() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one order without the
	 * other breaks the round trip. displayName is not read, so it stays null here.
	 */
	public XwMessageRecipient(@NonNull final Parcel parcel) {
		super();
		this.id = parcel.readLong();
		this.threadId = parcel.readLong();
		this.contactId = parcel.readLong();
		this.address = parcel.readString();
		this.firstName = parcel.readString();
		this.lastName = parcel.readString();
		this.updatedAt = parcel.readLong();
		this.status = parcel.readInt();
	}

	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(final String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(final String address) {
		this.address = address;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return this.address;
	}

	/**
	 * A name set as a whole is kept as the display name.
	 */
	public void setName(final String name) {
		this.displayName = name;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * @param displayName the displayName to set
	 */
	public void setDisplayName(final String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return if this recipient has a name
	 */
	public boolean hasName() {
		// A last name alone does not count, which matches getName: with an empty first name,
		// getName ignores lastName.
		return !TextUtils.isEmpty(this.firstName) || !TextUtils.isEmpty(this.displayName);
	}

	/**
	 * @return the threadId
	 */
	public long getThreadId() {
		return threadId;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return this.firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return this.lastName;
	}

	@NonNull
	@Override
	public String toString() {
		return this.getName().isEmpty()
				? this.address
				: String.format(Locale.getDefault(), "%s <%s>", this.getName(), this.address);
	}

	/**
	 * @return Recipient's role
	 */
	public RecipientType getRole() {
		return this.role;
	}

	/**
	 * Set Recipient's role
	 */
	public void setRole(@NonNull final RecipientType role) {
		this.role = role;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Same field order as the parcel constructor and as readFromCursor.
		dest.writeLong(this.id);
		dest.writeLong(this.threadId);
		dest.writeLong(this.contactId);
		dest.writeString(this.address);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeLong(this.updatedAt);
		dest.writeInt(this.status);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Expects eight consecutive columns starting at index and returns the index after the last
	 * one, so a caller can read further columns of the same row. For example, index 3 reads
	 * columns 3 to 10 and returns 11.
	 */
	public int readFromCursor(@NonNull final Cursor cursor, final int index) {
		int incrIndex = index;
		this.setId(cursor.getLong(incrIndex++));
		this.threadId = cursor.getLong(incrIndex++);
		this.contactId = cursor.getLong(incrIndex++);
		this.address = cursor.getString(incrIndex++);
		this.firstName = cursor.getString(incrIndex++);
		this.lastName = cursor.getString(incrIndex++);
		this.updatedAt = cursor.getLong(incrIndex++);
		this.status = cursor.getInt(incrIndex++);
		return incrIndex;
	}

	@Override
	public String getSubtitle() {
		return this.address;
	}

	@Override
	public int hashCode() {
		// Hashes only the address, to match equals.
		return Objects.hash(this.address);
	}

	@Override
	public boolean equals(final Object another) {
		if(this == another) {
			return true;
		}
		// Requires the exact class and then compares only addresses, so two recipients with
		// different ids or names but the same address are equal.
		if(another != null && Objects2.areEqual(XwMessageRecipient.class, another.getClass())) {
			final XwMessageRecipient otherRecipient = (XwMessageRecipient) another;
			return Objects2.areEqual(this.address, otherRecipient.address);
		}
		return false;
	}

	@Override
	public int compareTo(@NonNull final XwMessageRecipient another) {
		// Orders by the derived name, not by address, so a result of 0 does not imply equals.
		return StringUtils.compareIgnoreCase(this.getName(), another.getName(), true);
	}

	@Override
	public String getName() {
		// Traced: firstName "Ann", lastName "Lee" gives "Ann Lee". firstName "Ann", lastName null
		// gives "Ann". firstName "", displayName "Team" gives "Team". All three empty gives "".
		return TextUtils.isEmpty(this.firstName)
				? TextUtils.isEmpty(this.displayName)
				? TextUtils.isEmpty(this.address)
				? ""
				: this.address
				: this.displayName
				: (new StringBuilder(this.firstName != null
				? this.firstName
				: ""))
				.append(this.lastName != null
						? String.format(" %s", this.lastName)
						: "")
				.toString();
	}

	@Override
	public boolean areContentsTheSame(final IXwDiffableItem item) {
		// The cast assumes the list only diffs recipients against recipients. A field that is null
		// on this side counts as unchanged: this.firstName null and old "Ann" still report the
		// same contents.
		final XwMessageRecipient oldItem = (XwMessageRecipient) item;
		return !(this.firstName != null && !Objects2.areEqual(this.firstName, oldItem.firstName)
				|| this.lastName != null && !Objects2.areEqual(this.lastName, oldItem.lastName));
	}

	/**
	 * Parcelable factory that delegates to the parcel constructor.
	 */
	public static final Parcelable.Creator<XwMessageRecipient> CREATOR = new Parcelable.Creator<XwMessageRecipient>() {
		@Override
		public XwMessageRecipient createFromParcel(final Parcel source) {
			return new XwMessageRecipient(source);
		}

		@Override
		public XwMessageRecipient[] newArray(final int size) {
			return new XwMessageRecipient[size];
		}
	};

	public static final class Companion {
		public Companion(final DefaultConstructorMarker marker) {
			this();
		}

		public Companion() {}
	}
}
