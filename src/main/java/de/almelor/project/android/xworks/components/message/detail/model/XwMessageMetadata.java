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
 * Equality and hashCode use only id and uuid, so a change to type, flags or complete does not
 * make two instances unequal. areContentsTheSame always reports a change.
 */
public final class XwMessageMetadata implements IXwDiffableItem {
	public final long id;
	@NonNull
	public final String uuid;
	@NonNull
	public final MessageType type;
	@NonNull
	public final String flags;
	public final boolean complete;

	public XwMessageMetadata(final long id, @NonNull final String uuid, @NonNull final MessageType type, @NonNull final String flags, final boolean complete) {
		super();
		this.id = id;
		this.uuid = uuid;
		this.type = type;
		this.flags = flags;
		this.complete = complete;
	}

	// Kotlin default-arguments constructor: set bits of defaultsMask select the defaults
	public XwMessageMetadata(final long id, final String uuid, final MessageType type, final String flags, final boolean complete, final int defaultsMask, final DefaultConstructorMarker marker) {
		// Bits 4, 8 and 16 select defaults for type, flags and complete. id and uuid have none.
		// For example, mask 0x18 keeps type but uses flags "0" and complete false.
		this(id, uuid, (defaultsMask & 4) != 0 ? MessageType.UNKNOWN : type, (defaultsMask & 8) != 0 ? "0" : flags, (defaultsMask & 0x10) != 0 ? false : complete);
	}

	/**
	 * Reads fields in the same order writeToParcel writes them.
	 */
	public XwMessageMetadata(@NonNull final Parcel parcel) {
		super();
		this.id = parcel.readLong();
		final String uuid = parcel.readString();
		// A null uuid becomes "" to keep the @NonNull contract.
		this.uuid = uuid == null ? "" : uuid;
		final MessageType type;
		// From API 33 the class-checked overload is used and a missing value becomes UNKNOWN.
		// Older versions use the untyped overload.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			final MessageType temp = parcel.readSerializable(MessageType.class.getClassLoader(), MessageType.class);
			type = temp != null ? temp : MessageType.UNKNOWN;
		} else {
			type = (MessageType) parcel.readSerializable();
		}
		this.type = type;
		final String flags = parcel.readString();
		// flags holds a decimal bit mask, and "0" means no flags are set.
		this.flags = flags == null ? "0" : flags;
		this.complete = parcel.readByte() != 0;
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
		dest.writeString(this.uuid);
		dest.writeSerializable(this.type);
		dest.writeString(this.flags);
		dest.writeByte((byte) (this.complete ? 1 : 0));
	}

	/** The message's uuid. */
	public String getUuid() {
		return this.uuid;
	}

	public MessageType getType() {
		return this.type;
	}

	/** Whether the stored message has its body. */
	public boolean isComplete() {
		return this.complete;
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
		return Long.hashCode(this.id) * 31 + this.uuid.hashCode();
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
		if(!Objects2.areEqual(this.uuid, otherMetadata.uuid)) {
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
