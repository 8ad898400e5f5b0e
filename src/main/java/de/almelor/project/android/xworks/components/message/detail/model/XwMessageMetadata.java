package de.almelor.project.android.xworks.components.message.detail.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.almelor.project.android.xworks.recycler.IXwDiffableItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImapFlag;
import unnamed.MessageType;
import unnamed.Objects2;

/**
 * Equality and hashCode use only id and subject, so a change to state, flags or starred does not
 * make two instances unequal. areContentsTheSame always reports a change.
 */
public final class XwMessageMetadata implements IXwDiffableItem {
	public final long id;
	@NonNull
	public final String subject;
	@NonNull
	public final MessageType state;
	@NonNull
	public final String flags;
	public final boolean starred;

	public XwMessageMetadata(final long id, @NonNull final String subject, @NonNull final MessageType state, @NonNull final String flags, final boolean starred) {
		super();
		this.id = id;
		this.subject = subject;
		this.state = state;
		this.flags = flags;
		this.starred = starred;
	}

	// Kotlin default-arguments constructor: set bits of defaultsMask select the defaults
	public XwMessageMetadata(final long id, final String subject, final MessageType state, final String flags, final boolean starred, final int defaultsMask, final DefaultConstructorMarker marker) {
		// Bits 4, 8 and 16 select defaults for state, flags and starred. id and subject have none.
		// For example, mask 0x18 keeps state but uses flags "0" and starred false.
		this(id, subject, (defaultsMask & 4) != 0 ? MessageType.UNKNOWN : state, (defaultsMask & 8) != 0 ? "0" : flags, (defaultsMask & 0x10) != 0 ? false : starred);
	}

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	public XwMessageMetadata(@NonNull final Parcel parcel) {
		super();
		this.id = parcel.readLong();
		final String subject = parcel.readString();
		// A null subject becomes "" to keep the @NonNull contract.
		this.subject = subject == null ? "" : subject;
		final MessageType state;
		// From API 33 the class-checked overload is used and a missing value becomes UNKNOWN.
		// Older versions use the untyped overload.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			final MessageType temp = parcel.readSerializable(MessageType.class.getClassLoader(), MessageType.class);
			state = temp != null ? temp : MessageType.UNKNOWN;
		} else {
			state = (MessageType) parcel.readSerializable();
		}
		this.state = state;
		final String flags = parcel.readString();
		// flags holds a decimal bit mask, and "0" means no flags are set.
		this.flags = flags == null ? "0" : flags;
		this.starred = parcel.readByte() != 0;
	}

	@NonNull
	public String getSubject() {
		return this.subject;
	}

	@NonNull
	public MessageType getState() {
		return this.state;
	}

	public boolean isStarred() {
		return this.starred;
	}

	/**
	 * Read when every bit of ImapFlag.READ is set in the parsed flags. Unparseable flags count as
	 * unread.
	 */
	public boolean isRead() {
		try {
			return (Integer.parseInt(this.flags) & ImapFlag.READ.toInt()) == ImapFlag.READ.toInt();
		} catch(final Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void writeToParcel(@NonNull final Parcel dest, final int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.subject);
		dest.writeSerializable(this.state);
		dest.writeString(this.flags);
		dest.writeByte((byte) (this.starred ? 1 : 0));
	}

	/** The message's uuid, which the subject slot carries. */
	public String getUuid() {
		return this.subject;
	}

	public MessageType getType() {
		return this.state;
	}

	/** Whether the stored message has its body, which the starred slot carries. */
	public boolean isComplete() {
		return this.starred;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean areContentsTheSame(@NonNull final IXwDiffableItem oldItem) {
		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, as the hashCode contract requires.
		return Long.hashCode(this.id) * 31 + this.subject.hashCode();
	}

	@Override
	public boolean equals(@Nullable final Object other) {
		if(this == other) {
			return true;
		}
		if(!Objects2.areEqual(XwMessageMetadata.class, other != null ? other.getClass() : null)) {
			return false;
		}
		final XwMessageMetadata otherMetadata = (XwMessageMetadata) other;
		if(this.id != otherMetadata.id) {
			return false;
		}
		if(!Objects2.areEqual(this.subject, otherMetadata.subject)) {
			return false;
		}
		return true;
	}

	public static final Creator CREATOR = new Creator(null);
	public static final class Creator implements Parcelable.Creator<XwMessageMetadata> {
		public Creator(final DefaultConstructorMarker marker) {
			this();
		}

		public Creator() {}

		@NonNull
		@Override
		public XwMessageMetadata createFromParcel(@NonNull final Parcel parcel) {
			return new XwMessageMetadata(parcel);
		}

		@NonNull
		@Override
		public XwMessageMetadata[] newArray(final int size) {
			return new XwMessageMetadata[size];
		}
	}
}
